/*
 * Holds one parsed reply: a code kept as a string, a message, and a single data object of ten
 * string fields. Fields are private, with getters only and no setters or constructors, so values
 * can arrive only through reflection-based JSON binding, such as the Gson parsing the app uses for
 * its other replies.
 */
package com.example.zheng.great.bean;

public class XunjiadeaBean {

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
     * The nested payload. Each field takes the JSON key of the same name, and a key missing from
     * the reply leaves its getter returning null.
     */
    public static class DataBean {

        private String money;
        private String staraddr;
        private String staraddr_dea;
        private String endaddr;
        private String endaddr_dea;
        private String title;
        private String dates;
        private String yushu;
        private String cetype;
        private String content;

        public String getMoney() {
            return money;
        }

        public String getStaraddr() {
            return staraddr;
        }

        public String getStaraddr_dea() {
            return staraddr_dea;
        }

        public String getEndaddr() {
            return endaddr;
        }

        public String getEndaddr_dea() {
            return endaddr_dea;
        }

        public String getTitle() {
            return title;
        }

        public String getDates() {
            return dates;
        }

        public String getYushu() {
            return yushu;
        }

        public String getCetype() {
            return cetype;
        }

        public String getContent() {
            return content;
        }
    }
}
