/*
 * Reply with an int code and a message; it has no setters.
 */
package com.example.zheng.great.bean;

public class AddPurchaseAddressBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
