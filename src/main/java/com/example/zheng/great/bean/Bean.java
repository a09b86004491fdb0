/*
 * Mutable holder for one address string, with both a getter and a setter.
 */
package com.example.zheng.great.bean;

public class Bean {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
