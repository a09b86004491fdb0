/*
 * Holds five values for one entry, all set by the single constructor, which leaves no no-argument
 * constructor.
 */
package com.example.zheng.great.bean;

public class TieBean {
    //        产品
    private String chan;
    //        公司
    private String gs;
    //        区域
    private String qy;
    //图片
    private  Integer img_gs;
//    地址
    private String add;

    public String getChan() {
        return chan;
    }

    public void setChan(String chan) {
        this.chan = chan;
    }

    public String getGs() {
        return gs;
    }

    public void setGs(String gs) {
        this.gs = gs;
    }

    public String getQy() {
        return qy;
    }

    public void setQy(String qy) {
        this.qy = qy;
    }

    /**
     * img_gs is a boxed Integer; if null was stored, unboxing the result to int throws
     * NullPointerException.
     */
    public Integer getImg_gs() {
        return img_gs;
    }

    public void setImg_gs(Integer img_gs) {
        this.img_gs = img_gs;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }


    /**
     * Three text arguments come in a row before img_gs, so a misordered call among them compiles
     * silently.
     */
    public TieBean(String chan, String gs, String qy, Integer img_gs, String add) {
        this.chan = chan;
        this.gs = gs;
        this.qy = qy;
        this.img_gs = img_gs;
        this.add = add;
    }
}
