/*
 * Reply carrying a code, a message and one nested record with name, phone, address and addinfo
 * strings.
 */
package com.example.zheng.great.bean;

public class AddressinfoBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns null until something sets data, since the class never assigns it itself, so check
     * before reading the nested fields.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String phone;
        private String address;
        private String addinfo;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getAddinfo() {
            return addinfo;
        }
    }
}
