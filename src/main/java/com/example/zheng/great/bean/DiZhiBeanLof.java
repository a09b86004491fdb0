/*
 * Holds one entry whose five values are all set by the constructor. Java serialization can write
 * an instance out and read it back, because it implements Serializable.
 */
package com.example.zheng.great.bean;

import java.io.Serializable;

public class DiZhiBeanLof implements Serializable {
    private String name;
    private String time;
    private String dizhi;
    private boolean xuan;
    private String id;

    public DiZhiBeanLof(String name, String time, String dizhi, boolean xuan, String id) {
        this.name = name;
        this.time = time;
        this.dizhi = dizhi;
        this.xuan = xuan;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getDizhi() {
        return dizhi;
    }

    public boolean getXuan() {
        return xuan;
    }

    /**
     * This is the only setter, so xuan is the one value that can change after construction.
     */
    public void setXuan(boolean xuan) {
        this.xuan = xuan;
    }

    public String getId() {
        return id;
    }
}
