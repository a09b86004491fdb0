/*
 * Wraps a list of DataBean entries, each with thumb, enterprise_name, username and yinyenum
 * strings. There is no code or message field at this level.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class ShixinBean {

    /**
     * data stays null if not filled, so callers check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String thumb;
        private String enterprise_name;
        private String username;
        private String yinyenum;

        public String getThumb() {
            return thumb;
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public String getUsername() {
            return username;
        }

        public String getYinyenum() {
            return yinyenum;
        }
    }
}
