/*
 * Reply with an int code, a message and a list of records, each with id, title, description, from,
 * time, url and an int is_collect flag.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class CollectThreeBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Can be null when never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String description;
        private String from;
        /**
         * Time is kept as a raw string with no parsing here.
         */
        private String time;
        private String url;
        /**
         * An int rather than a boolean, reading 0 when unset.
         */
        private int is_collect;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getFrom() {
            return from;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_collect() {
            return is_collect;
        }
    }
}
