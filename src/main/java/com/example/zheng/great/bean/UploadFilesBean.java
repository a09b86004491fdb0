/*
 * Holds an int code, a message and a single data string, all read-only.
 */
package com.example.zheng.great.bean;

public class UploadFilesBean {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
