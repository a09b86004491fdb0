/*
 * Holds an int code and a message, both read-only here.
 */
package com.example.zheng.great.bean;

public class BackBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
