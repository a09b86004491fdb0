/*
 * Declares an outer class that holds only an empty nested DataBean.
 */
package com.example.zheng.great.bean;

public class LongSendGoodsListBean {

    public static class DataBean {
    }
}
