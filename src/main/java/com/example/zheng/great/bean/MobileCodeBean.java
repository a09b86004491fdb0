/*
 * Holds a bare response: a String code and a message only.
 */
package com.example.zheng.great.bean;

public class MobileCodeBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
