/*
 * Pairs an int img with a String txt, both fixed at construction and read through getters.
 */
package com.example.zheng.great.bean;

public class LisBean {
    private int img;
    private String txt;

    public LisBean(int img, String txt) {
        this.img = img;
        this.txt = txt;
    }

    public int getImg() {
        return img;
    }

    public String getTxt() {
        return txt;
    }
}
