/*
 * Detail reply for one entry: a code and message around a record of type name, times, address,
 * visit count, attribute strings, description, contact name and mobile, plus a list of supply name
 * and price pairs.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class Ask_to_but_Details_Bean {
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
        private int id;
        private String type_name;
        private String release_time;
        private String address_ship;
        /**
         * The visit count is an int, so an unset value reads as 0, not null.
         */
        private int visit_num;
        private List<String> attribute;
        private String desc;
        private String nickname;
        private String mobile;
        /**
         * Can be null as well as empty, so loop over it only after a null check.
         */
        private List<ListsBean> lists;

        public int getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getAddress_ship() {
            return address_ship;
        }

        public int getVisit_num() {
            return visit_num;
        }

        public List<String> getAttribute() {
            return attribute;
        }

        public String getDesc() {
            return desc;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String supply_name;
            /**
             * Prices are kept as strings, so parse them before any arithmetic.
             */
            private String supply_price;

            public String getSupply_name() {
                return supply_name;
            }

            public String getSupply_price() {
                return supply_price;
            }
        }
    }
}
