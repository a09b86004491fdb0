/*
 * Wraps a string code, a message and a list of DataBean entries. Each entry has an int cid, a
 * name, logos and a checked flag.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class SelbancardBean {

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

        private int cid;
        private String name;
        private String logos;
        /**
         * checked is the only field with a setter, so it can be toggled on an entry after the list
         * is built while the other fields stay as filled.
         */
        private boolean checked;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getLogos() {
            return logos;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
