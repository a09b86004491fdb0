/*
 * Holds a response with an int code, a message and a list of DataBean records. Each record has six
 * String fields: mobile, avatar, username and three vehicle fields.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class GetLinkBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * All six fields, car_length included, are Strings. Nothing here parses or checks them, and
     * any that were never filled read as null.
     */
    public static class DataBean {
        private String mobile;
        private String avatar;
        private String username;
        private String plate;
        private String car_model;
        private String car_length;

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getPlate() {
            return plate;
        }

        public String getCar_model() {
            return car_model;
        }

        public String getCar_length() {
            return car_length;
        }
    }
}
