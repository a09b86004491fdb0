/*
 * Holds a response with a String code, a message and a list of DataBean records. Each record is
 * keyed by an int tid and has eight Strings and an int flag.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class MyzixunBean {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int tid;
        private String linkphone;
        private String staraddr;
        private String endaddr;
        private String cetype;
        private String zaiz;
        /**
         * money and dates are Strings, so the caller must parse them before doing arithmetic or
         * comparing dates. A field that was never filled reads as null.
         */
        private String money;
        private String dates;
        private String content;
        /**
         * This int is read through getFlag. It reads 0 when absent, and the class checks no range
         * on it.
         */
        private int flag;

        public int getTid() {
            return tid;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public String getStaraddr() {
            return staraddr;
        }

        public String getEndaddr() {
            return endaddr;
        }

        public String getCetype() {
            return cetype;
        }

        public String getZaiz() {
            return zaiz;
        }

        public String getMoney() {
            return money;
        }

        public String getDates() {
            return dates;
        }

        public String getContent() {
            return content;
        }

        public int getFlag() {
            return flag;
        }
    }
}
