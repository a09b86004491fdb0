/*
 * Holds a String code, a message and a nested object whose only field, is_auth, is a String rather
 * than a boolean or int.
 */
package com.example.zheng.great.bean;

public class CheckUserAuthBean {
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
        private String is_auth;

        public String getIs_auth() {
            return is_auth;
        }
    }
}
