/*
 * Holds only a list of DataBean entries, each one String desc; there is no code or message field.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class GetZiXunBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
