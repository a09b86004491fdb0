/*
 * A company name with a checked flag that can be set but has no getter here.
 */
package com.example.zheng.great.bean;

public class CompanyBean {
    private String company;
    private boolean checked;

    public CompanyBean(String company, boolean checked) {
        this.company = company;
        this.checked = checked;
    }

    public String getCompany() {
        return company;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
