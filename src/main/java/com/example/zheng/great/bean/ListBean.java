/*
 * Holds three text values set together by the only constructor, so no no-argument instance exists.
 * It is a separate type from CangfadeaBean.ListBean, which shares the simple name but has
 * different fields.
 */
package com.example.zheng.great.bean;

public class ListBean {
    public ListBean(String text_top, String minute, String str) {
        this.text_top = text_top;
        this.minute = minute;
        this.str = str;
    }


    private String text_top;
    private String minute;
    private String str;


    public String getText_top() {
        return text_top;
    }

    public void setText_top(String text_top) {
        this.text_top = text_top;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

}
