/*
 * Wraps a list of DataBean entries, each describing one record. A record has int id, status and
 * delivery_uid, plus strings for pay_money, load, addresses, goods type, update time, remarks,
 * mobile and status_name.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class WaybillBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * status is numeric while status_name is a separate string; nothing here keeps the two
         * consistent.
         */
        private int status;
        /**
         * pay_money is a string and needs parsing before sums.
         */
        private String pay_money;
        private String load;
        /**
         * delivery_uid is an int, so an unfilled value reads 0.
         */
        private int delivery_uid;
        private String head_img;
        private String type_name;
        private String status_name;
        private String start_address;
        private String posting_address;
        private String goods_type;
        private String update_time;
        private String remarks;
        private String mobile;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getLoad() {
            return load;
        }

        public int getDelivery_uid() {
            return delivery_uid;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getType_name() {
            return type_name;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStart_address() {
            return start_address;
        }

        public String getPosting_address() {
            return posting_address;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
