/*
 * Holds a String code, a message and a nested object under the field date, whose one int field
 * tradepassword reads as 0 when unset.
 */
package com.example.zheng.great.bean;

public class CheckTradepasswordBean {
    private String code;
    private String msg;
    private DateBean date;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DateBean getDate() {
        return date;
    }

    public static class DateBean {
        private int tradepassword;

        public int getTradepassword() {
            return tradepassword;
        }
    }
}
