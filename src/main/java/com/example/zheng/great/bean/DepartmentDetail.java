/*
 * Holds a response made of an int code, a message and one nested DataBean with seven String
 * fields. Every field is private and has only a getter. Unless something fills the fields from
 * outside the class, code stays 0 and the rest stay null.
 */
package com.example.zheng.great.bean;

public class DepartmentDetail {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * This is the nested record behind getData, which returns null when nothing filled it, so
     * check it before calling these getters.
     */
    public static class DataBean {
        private String mobile;
        private String desc;
        private String username;
        private String enterprise_type;
        private String prod_main;
        private String address;
        private String thumb;

        public String getMobile() {
            return mobile;
        }

        public String getDesc() {
            return desc;
        }

        public String getUsername() {
            return username;
        }

        public String getEnterprise_type() {
            return enterprise_type;
        }

        public String getProd_main() {
            return prod_main;
        }

        public String getAddress() {
            return address;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
