/*
 * A named option with a selected flag. The name is fixed at construction; only select can change
 * afterwards.
 */
package com.example.zheng.great.bean;

public class CaiZhiOrGuigeBean {
    private String name;
    private boolean select;

    public CaiZhiOrGuigeBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
