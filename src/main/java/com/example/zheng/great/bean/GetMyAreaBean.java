package com.example.zheng.great.bean;

import java.util.List;

/**
 * Holds a response with a String code but no message field, plus a list of DataBean address
 * entries keyed by an int aid.
 */
public class GetMyAreaBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is read through getAid and reads 0 when absent, so 0 cannot be told apart from a
         * missing key.
         */
        private int aid;
        private String linkname;
        private String phone;
        private String address;

        public int getAid() {
            return aid;
        }

        public String getLinkname() {
            return linkname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
