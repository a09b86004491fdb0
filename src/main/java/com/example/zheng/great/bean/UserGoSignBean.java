/*
 * Wraps a string code, a message and a list of DataBean entries. Each entry holds only an int
 * is_get, which defaults to 0.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class UserGoSignBean {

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

        private int is_get;

        public int getIs_get() {
            return is_get;
        }
    }
}
