/*
 * Holds a response with a String code, a message and a list of DataBean entries. Each entry has an
 * int status, a list of attribute Strings and three more Strings.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class MyAsk_To_Buy_List_Bean {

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

        private int status;
        /**
         * attribute may be null rather than empty when never filled, and release_time stays a
         * String with no date parsing.
         */
        private List<String> attribute;
        private String release_time;
        private String type_name;
        private String address_ship;

        public int getStatus() {
            return status;
        }

        public List<String> getAttribute() {
            return attribute;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getType_name() {
            return type_name;
        }

        public String getAddress_ship() {
            return address_ship;
        }
    }
}
