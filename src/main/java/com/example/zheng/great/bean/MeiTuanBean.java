/*
 * Holds one city String, which can be read only through getCity.
 */
package com.example.zheng.great.bean;

public class MeiTuanBean {

    private String city;

    public String getCity() {
        return city;
    }
}
