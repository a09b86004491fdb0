/*
 * Holds money and time strings fixed at construction, plus an isCheck flag. Only that flag can be
 * changed afterwards, through setIsCheck.
 */
package com.example.zheng.great.bean;

public class OpenMemberBean {

    private String money;
    private String time;
    private boolean isCheck;

    public OpenMemberBean(String money, String time, boolean isCheck) {
        this.money = money;
        this.time = time;
        this.isCheck = isCheck;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
