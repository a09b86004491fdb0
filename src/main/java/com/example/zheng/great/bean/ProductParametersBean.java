/*
 * A key/value pair of strings, set once by the constructor and read back through getters.
 */
package com.example.zheng.great.bean;

public class ProductParametersBean {

    private String key;
    private String value;

    public ProductParametersBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
