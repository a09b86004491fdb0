/*
 * Holds a response whose String code and message wrap one DataBean of five String values, each
 * exposed only by its getter.
 */
package com.example.zheng.great.bean;

public class Fragment5WebBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All five fields are plain Strings with no parsing and no fallback value, so any field that
     * was never filled reads as null.
     */
    public static class DataBean {
        private String qita;
        private String changjianwenti;
        private String shiyongshuoming;
        private String falvshuoming;
        private String guanyu;

        public String getQita() {
            return qita;
        }

        public String getChangjianwenti() {
            return changjianwenti;
        }

        public String getShiyongshuoming() {
            return shiyongshuoming;
        }

        public String getFalvshuoming() {
            return falvshuoming;
        }

        public String getGuanyu() {
            return guanyu;
        }
    }
}
