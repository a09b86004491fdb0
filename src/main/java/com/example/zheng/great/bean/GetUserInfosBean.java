/*
 * Holds a response with a String code, a message and one DataBean of four Strings: a username, an
 * id_card value and two image values.
 */
package com.example.zheng.great.bean;

public class GetUserInfosBean {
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
        private String username;
        private String id_card;
        /**
         * Both image fields are plain Strings, and the class checks no format on either of them.
         */
        private String id_card_img;
        private String id_card_img2;

        public String getUsername() {
            return username;
        }

        public String getId_card() {
            return id_card;
        }

        public String getId_card_img() {
            return id_card_img;
        }

        public String getId_card_img2() {
            return id_card_img2;
        }
    }
}
