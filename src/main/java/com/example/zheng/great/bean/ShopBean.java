/*
 * Holds two parallel sets of display values, image with jifen and detail, and image2 with jifen2
 * and detail2, plus one nam, all given at once by the only constructor.
 */
package com.example.zheng.great.bean;

public class ShopBean {
    /**
     * Both images are primitive ints, so they cannot be null and default to 0; the remaining
     * fields are strings.
     */
    private int image;
    private int image2;
    private String jifen;
    private String detail;
    private String jifen2;
    private String detail2;
    private String nam;

    /**
     * Parameters follow field order; jifen, detail, jifen2 and detail2 are all strings, so passing
     * them in the wrong order still compiles.
     */
    public ShopBean(int image, int image2, String jifen, String detail, String jifen2, String detail2, String nam) {
        this.image = image;
        this.image2 = image2;
        this.jifen = jifen;
        this.detail = detail;
        this.jifen2 = jifen2;
        this.detail2 = detail2;
        this.nam = nam;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getImage2() {
        return image2;
    }

    public void setImage2(int image2) {
        this.image2 = image2;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getJifen2() {
        return jifen2;
    }

    public void setJifen2(String jifen2) {
        this.jifen2 = jifen2;
    }

    public String getDetail2() {
        return detail2;
    }

    public void setDetail2(String detail2) {
        this.detail2 = detail2;
    }

    public String getNam() {
        return nam;
    }

    public void setNam(String nam) {
        this.nam = nam;
    }
}
