/*
 * Holds a response with an int code, a message and a list of LogisticsSourceLists.DataBean. It
 * reuses that nested type instead of declaring its own.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class FragmentAllBean {
    private int code;
    private String msg;
    private List<LogisticsSourceLists.DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<LogisticsSourceLists.DataBean> getData() {
        return data;
    }
}
