/*
 * Holds an int code, a message and a DataBean whose single money field is a string. Amounts need
 * parsing before arithmetic.
 */
package com.example.zheng.great.bean;

public class SelectMoneyBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String money;

        public String getMoney() {
            return money;
        }
    }
}
