/*
 * Models a page response: code and msg at the top, and a DataBean holding an InfoBean (nickname
 * and mobile) plus a list of SupplyListsBean entries. Reaching a supply entry goes through
 * getData(), then getSupplyLists(), then the element. Any of these can be null when not filled.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class PersonnalPageBean {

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

        private InfoBean info;
        private List<SupplyListsBean> supplyLists;

        public InfoBean getInfo() {
            return info;
        }

        public List<SupplyListsBean> getSupplyLists() {
            return supplyLists;
        }

        public static class InfoBean {

            private String nickname;
            private String mobile;

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }
        }

        public static class SupplyListsBean {

            private String type_name;
            private String address_ship;
            private String release_time;
            /**
             * attribute is a per-entry list of plain strings. It may be null or empty and carries
             * no key saying what each string means.
             */
            private List<String> attribute;

            public String getType_name() {
                return type_name;
            }

            public String getAddress_ship() {
                return address_ship;
            }

            public String getRelease_time() {
                return release_time;
            }

            public List<String> getAttribute() {
                return attribute;
            }
        }
    }
}
