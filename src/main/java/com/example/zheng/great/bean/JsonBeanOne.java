/*
 * Wraps one name, set by the constructor and returned by getPickerViewText.
 */
package com.example.zheng.great.bean;

public class JsonBeanOne {
    private String name;

    public JsonBeanOne(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
