/*
 * Mutable holder pairing a String code and an int type with an untyped payload. Callers reading
 * obj must cast it to whatever type they stored.
 */
package com.example.zheng.great.bean;

public class ObjectBean {

    private String code;
    private Object obj;
    /**
     * type reads 0 until setType is called.
     */
    private int type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
