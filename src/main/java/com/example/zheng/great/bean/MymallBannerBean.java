/*
 * Holds a response with a String code, a message and a list of DataBean entries, each just an icon
 * String and a title String.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class MymallBannerBean {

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

        private String icon;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
