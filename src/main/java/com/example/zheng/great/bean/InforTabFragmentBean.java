/*
 * Holds a response with a String code, a message and a list of DataBean items. Each item is keyed
 * by an int zid and has title, desc, sources, addtime, urls and icon Strings.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class InforTabFragmentBean {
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
        private int zid;
        private String title;
        private String desc;
        private String sources;
        /**
         * addtime and urls are plain Strings, so nothing here parses a date or checks a link, and
         * any that were never filled read as null.
         */
        private String addtime;
        private String urls;
        private String icon;

        public int getZid() {
            return zid;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getSources() {
            return sources;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getUrls() {
            return urls;
        }

        public String getIcon() {
            return icon;
        }
    }
}
