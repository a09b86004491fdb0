/*
 * Holds one vehicle entry built in a single step: the only constructor takes all seven values, so
 * no no-argument instance can be made, though each setter can still change a field afterwards.
 */
package com.example.zheng.great.bean;

public class CarBean {
    //  车款
    private String name;
    // 车牌号
    private String pai;
    // 车粗
    private String che;
    //  在使用
    private Integer img_gs;
    //  地址
    private String add_text;
    // 车架号
    private String jv;

    // 车款
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // 车牌号
    public String getPai() {
        return pai;
    }

    public void setPai(String pai) {
        this.pai = pai;
    }

    // 车粗
    public String getChe() {
        return che;
    }

    public void setChe(String che) {
        this.che = che;
    }

    // 在使用
    public Integer getImg_gs() {
        // Returns the boxed Integer, which is null if null was passed in; assigning the result to
        // an int then unboxes it and throws NullPointerException.
        return img_gs;
    }

    public void setImg_gs(Integer img_gs) {
        this.img_gs = img_gs;
    }

    // 地址
    public String getAdd_text() {
        return add_text;
    }

    public void setAdd_text(String add_text) {
        this.add_text = add_text;
    }

    // 车架号
    public String getJv() {
        return jv;
    }

    public void setJv(String jv) {
        this.jv = jv;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    /**
     * Declared after its accessors; as a primitive boolean it can never be null, unlike img_gs.
     */
    private boolean type;
    public CarBean(String name, String pai, String che, Integer img_gs, String add_text, String jv, boolean type) {
        this.name = name;
        this.pai = pai;
        this.che = che;
        this.img_gs = img_gs;
        this.add_text = add_text;
        this.jv = jv;
        this.type = type;
    }


}
