/*
 * Holds a String code, a message and a nested object with just a url string; getData returns null
 * until that object is set.
 */
package com.example.zheng.great.bean;

public class CheackphoneBean {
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

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
