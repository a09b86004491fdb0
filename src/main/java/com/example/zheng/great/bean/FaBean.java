/*
 * Holds one shipment entry of eight values, all set together through the single constructor, which
 * also removes the implicit no-argument constructor. Every value except img_gs is a string,
 * including price and volume, so numeric use needs parsing that fails on non-numeric text.
 */
package com.example.zheng.great.bean;

public class FaBean {
    //  发货时间
    private String fa;
    //  送货时间
    private String shou;
    //类型
    private String type;
    // 地址
    private String add;
    //价格
    private String price;
    //时间
    private String time;
    //时常
    private Integer img_gs;
    //体积
    private String volume;

    //  发货时间
    public String getFa() {
        return fa;
    }

    public void setFa(String fa) {
        this.fa = fa;
    }

    //  送货时间
    public String getShou() {
        return shou;
    }

    public void setShou(String shou) {
        this.shou = shou;
    }

    //类型
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
//地址
    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }
    //价格
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    //时间
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
//时常
    public Integer getImg_gs() {
        // img_gs is a boxed Integer and may be null; unboxing it to int in that case throws
        // NullPointerException.
        return img_gs;
    }

    public void setImg_gs(Integer img_gs) {
        this.img_gs = img_gs;
    }
//体积
    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
    /**
     * Arguments are assigned in declaration order; fa and shou are adjacent strings, so swapping
     * them compiles without any error.
     */
    public FaBean(String fa, String shou, String type, String add, String price, String time, Integer img_gs, String volume) {
        this.fa = fa;
        this.shou = shou;
        this.type = type;
        this.add = add;
        this.price = price;
        this.time = time;
        this.img_gs = img_gs;
        this.volume = volume;
    }



}
