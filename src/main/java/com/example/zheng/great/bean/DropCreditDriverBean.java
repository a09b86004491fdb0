/*
 * Holds a response with an int code and an untyped Object, read through getDtata.
 */
package com.example.zheng.great.bean;

public class DropCreditDriverBean {
    private int code;
    private Object dtata;

    public int getCode() {
        return code;
    }

    public Object getDtata() {
        return dtata;
    }
}
