/*
 * Holds the price list reply: a numeric code, a message and a list of rows. PriceFragment treats
 * code 0 as success and shows the rows through PriceAdapter.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class ZsListBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One price row; all four values, create_time included, stay strings exactly as sent.
     */
    public static class DataBean {

        private String name;
        private String open;
        private String differRange;
        private String create_time;

        public String getName() {
            return name;
        }

        public String getOpen() {
            return open;
        }

        public String getDifferRange() {
            return differRange;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
