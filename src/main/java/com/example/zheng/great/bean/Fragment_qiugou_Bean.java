/*
 * Holds a response with an int code and a message, and its data adds one more level of nesting.
 * DataBean holds lists, a list of ListsBean entries, so reaching an entry takes
 * getData().getLists(), and either call can yield null.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class Fragment_qiugou_Bean {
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
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private int id;
            private String type_name;
            private String release_time;
            private String address_ship;
            /**
             * This is a list of Strings per entry, and it may be null as well as empty.
             */
            private List<String> attribute;
            /**
             * This int flag is read through getIs_collect. It reads 0 when absent, and the class
             * checks no range on it.
             */
            private int is_collect;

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

            public List<String> getAttribute() {
                return attribute;
            }

            public int getIs_collect() {
                return is_collect;
            }
        }
    }
}
