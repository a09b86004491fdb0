/*
 * Declares an outer class that holds only an empty nested ListBean.
 */
package com.example.zheng.great.bean;

public class HomeInformationBean {

    public static class ListBean {
    }
}
