/*
 * Holds only a list of DataBean records, each with an int id and nine Strings. FragmentAllBean
 * reuses this nested type for its own list.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class LogisticsSourceLists {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String enterprise_name;
        private String enterprise_type;
        private String prod_main;
        private String address;
        private String thumb;
        private String mobile;
        /**
         * distance, lat and lng are Strings, so callers must parse them before comparing or
         * computing. A field that was never filled reads as null, not zero.
         */
        private String distance;
        private String lat;
        private String lng;

        public int getId() {
            return id;
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public String getEnterprise_type() {
            return enterprise_type;
        }

        public String getProd_main() {
            return prod_main;
        }

        public String getAddress() {
            return address;
        }

        public String getThumb() {
            return thumb;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDistance() {
            return distance;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
