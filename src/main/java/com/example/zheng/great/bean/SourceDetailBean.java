/*
 * Holds an int code, a message and one DataBean describing a single entry. That entry has start
 * and end cities and addresses, source_name, load, fare and payment strings, a loading date, a
 * note, an avatar, and lists of car lengths and models.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class SourceDetailBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String start_city;
        private String end_city;
        private String source_name;
        /**
         * load_type and billing_type are ints defaulting to 0, so an unfilled value cannot be told
         * apart from an explicit 0.
         */
        private int load_type;
        private String load;
        private String fare_type;
        private String pay_type;
        /**
         * billing_type is numeric while fare_type and pay_type are strings, so they are compared
         * differently: by value for the int, with equals for the strings.
         */
        private int billing_type;
        private String fare;
        private String loading_data;
        private String note;
        /**
         * car_length and car_model are separate string lists. Nothing here links their positions,
         * and either may be null or empty.
         */
        private List<String> car_length;
        private List<String> car_model;
        private String start_address;
        private String end_address;
        private String avatar;

        public String getStart_city() {
            return start_city;
        }

        public String getEnd_city() {
            return end_city;
        }

        public String getSource_name() {
            return source_name;
        }

        public int getLoad_type() {
            return load_type;
        }

        public String getLoad() {
            return load;
        }

        public String getFare_type() {
            return fare_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public int getBilling_type() {
            return billing_type;
        }

        public String getFare() {
            return fare;
        }

        public String getLoading_data() {
            return loading_data;
        }

        public String getNote() {
            return note;
        }

        public List<String> getCar_length() {
            return car_length;
        }

        public List<String> getCar_model() {
            return car_model;
        }

        public String getStart_address() {
            return start_address;
        }

        public String getEnd_address() {
            return end_address;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
