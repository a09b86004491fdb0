/*
 * Holds a response with a String code, a message and one DataBean holding a token, an int uid, a
 * nickname and a mobile.
 */
package com.example.zheng.great.bean;

public class LoginBean {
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
        private String token;
        /**
         * This reads 0 when absent, so a real 0 cannot be told apart from a missing uid.
         */
        private int uid;
        private String nickname;
        private String mobile;

        public String getToken() {
            return token;
        }

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
