/*
 * Holds an int code, a message and a list of DataBean entries. Each entry is keyed by an int id
 * and has head_img, start and end addresses, goods_type, load, fee, start_time, remarks and status
 * strings.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class SupplayOfGoodsBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String head_img;
        private String start_address;
        private String end_address;
        private String goods_type;
        private String load;
        /**
         * fee and load are strings; amounts must be parsed before arithmetic.
         */
        private String fee;
        private String start_time;
        private String remarks;
        /**
         * status is a string here, so checks compare its text with equals rather than numerically.
         */
        private String status;

        public int getId() {
            return id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getStart_address() {
            return start_address;
        }

        public String getEnd_address() {
            return end_address;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getLoad() {
            return load;
        }

        public String getFee() {
            return fee;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getStatus() {
            return status;
        }
    }
}
