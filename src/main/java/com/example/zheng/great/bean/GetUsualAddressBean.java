/*
 * Holds a response with a String code, a message and a list of DataBean entries, each with an int
 * id and three address Strings.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class GetUsualAddressBean {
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
        private int id;
        /**
         * city_list and region_list are each a single String, so any splitting into parts is left
         * to callers.
         */
        private String city_list;
        private String address_detail;
        private String region_list;

        public int getId() {
            return id;
        }

        public String getCity_list() {
            return city_list;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public String getRegion_list() {
            return region_list;
        }
    }
}
