/*
 * Holds a response with a String code, a message and a list of DataBean entries. Each entry has
 * two int ids, pid and pro_id, plus a title, an icon and a price.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class GetPorListBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int pid;
        private int pro_id;
        private String title;
        private String icon;
        private String price;

        public int getPid() {
            return pid;
        }

        /**
         * This is the only setter in the class, so pid is the one value a caller can overwrite;
         * pro_id stays read-only.
         */
        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getPro_id() {
            return pro_id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getPrice() {
            return price;
        }
    }
}
