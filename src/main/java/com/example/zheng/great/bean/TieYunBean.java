/*
 * Wraps a string code, a message and a list of DataBean entries. Each entry is made of eight
 * strings: zadd, xadd, title, t_type, link_name, car_type, address and path.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class TieYunBean {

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

    /**
     * All eight fields are strings with no setters, so they stay null unless filled reflectively;
     * callers check each before use.
     */
    public static class DataBean {

        private String zadd;
        private String xadd;
        private String title;
        private String t_type;
        private String link_name;
        private String car_type;
        private String address;
        private String path;

        public String getZadd() {
            return zadd;
        }

        public String getXadd() {
            return xadd;
        }

        public String getTitle() {
            return title;
        }

        public String getT_type() {
            return t_type;
        }

        public String getLink_name() {
            return link_name;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getAddress() {
            return address;
        }

        public String getPath() {
            return path;
        }
    }
}
