/*
 * Holds a response with a String code, a message and a list of DataBean entries. Each entry is
 * keyed by an int cid and has four Strings: card_name, card_num, pics and logos.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class MyCardListBean {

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

        private int cid;
        private String card_name;
        /**
         * card_num is a String, so leading zeros and long runs of digits are kept exactly as
         * given.
         */
        private String card_num;
        private String pics;
        private String logos;

        public int getCid() {
            return cid;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getPics() {
            return pics;
        }

        public String getLogos() {
            return logos;
        }
    }
}
