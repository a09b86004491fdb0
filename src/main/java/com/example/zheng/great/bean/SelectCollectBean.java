/*
 * Holds an int code, a message and a list whose element type is reused from
 * CollectTwoBean.DataBean rather than declared here.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class SelectCollectBean {

    private int code;
    private String msg;
    private List<CollectTwoBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CollectTwoBean.DataBean> getData() {
        return data;
    }
}
