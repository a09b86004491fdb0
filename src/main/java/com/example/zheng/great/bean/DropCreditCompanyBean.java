/*
 * Holds a response with an int code, a message and an untyped Object payload, which callers must
 * inspect or cast.
 */
package com.example.zheng.great.bean;

public class DropCreditCompanyBean {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
