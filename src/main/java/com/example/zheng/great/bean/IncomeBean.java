/*
 * Pairs a date String with a double value, both set by the constructor; only the value has a
 * getter.
 */
package com.example.zheng.great.bean;

public class IncomeBean {
    private String date;
    private double value;

    public IncomeBean(String date, double value) {
        this.date = date;
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
