/*
 * Reply with a String code, a message and a list of records, each with id, username, avatar,
 * mobile, plate, car model, length, load and is_scar.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class CarListBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null if never set, so handle both an empty list and null.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String username;
        private String avatar;
        private String mobile;
        private String plate;
        private String car_model;
        /**
         * Length and load are strings, not numbers, so parse them before comparing or sorting.
         */
        private String car_length;
        private String load;
        /**
         * An int flag read through getIs_scar; when unset it reads as 0.
         */
        private int is_scar;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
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

        public String getLoad() {
            return load;
        }

        public int getIs_scar() {
            return is_scar;
        }
    }
}
