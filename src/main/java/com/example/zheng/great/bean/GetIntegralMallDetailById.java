/*
 * Holds a response with a String code, a message and one DataBean holding a title, an icon, a
 * price and a list of pics.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class GetIntegralMallDetailById {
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
        private String title;
        private String icon;
        /**
         * The price is a String, so any numeric use needs parsing by the caller.
         */
        private String price;
        private List<String> pics;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getPrice() {
            return price;
        }

        public List<String> getPics() {
            return pics;
        }
    }
}
