/*
 * Wraps one detailed goods record in an envelope made of an int code, a text message and a nested
 * DataBean. Neither class does more than store values: each getter returns what its setter stored,
 * or 0 for unset ints and null for unset strings and for data. Callers reach the record through
 * getData, which stays null until setData runs, so a chain such as getData().getStart_phone()
 * needs a null check first.
 */
package com.example.zheng.great.bean;

public class Find_Goods_DetailsBean{

    /**
     * Unlike the string code of CangfadeaBean and ReleaseSourceAgainBean, this code is an int and
     * reads as 0 when never set.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * id, release_uid, pay_status, transport_time, status and number are ints, so an absent value
     * and a real 0 look the same.
     */
    public static class DataBean {

        private int id;
        private int release_uid;
        private String car_length;
        private String car_model;
        private String goods_type;
        private String enterprise_name;
        /**
         * posting_phone and start_phone sit beside posting_name and start_name further down;
         * nothing here checks that a phone and its name are filled together.
         */
        private String posting_phone;
        private String start_phone;

        public String getStart_phone() {
            return start_phone;
        }

        public void setStart_phone(String start_phone) {
            this.start_phone = start_phone;
        }

        public String getPosting_phone() {
            return posting_phone;
        }

        public void setPosting_phone(String posting_phone) {
            this.posting_phone = posting_phone;
        }

        public String getRemarks() {
            return remarks;
        }


        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * remarks is declared after its accessors, which Java allows; like the other strings it
         * starts as null.
         */
        private String remarks;
        private String start_time;
        private String start_data;
        private int pay_status;
        /**
         * Each end of the route has a main address and a detail field: start_address with
         * start_addinfo, and posting_address with addr_detai.
         */
        private String start_address;
        private String start_addinfo;
        private String posting_address;
        private String addr_detai;
        /**
         * transport_distance is a string but transport_time an int, so the two need different
         * handling before any arithmetic.
         */
        private String transport_distance;
        private int transport_time;
        private int status;
        /**
         * lng and lat are strings, so using them as numbers needs Double.parseDouble or similar,
         * which throws NumberFormatException on empty or non-numeric text and NullPointerException
         * on null.
         */
        private String lng;
        private String lat;
        private int number;
        /**
         * pay_money is text while pay_status is an int; nothing ties the two together, so a paid
         * status with an empty amount is not rejected here.
         */
        private String pay_money;
        /**
         * usecar_status is a string whereas status and pay_status are ints, so comparisons against
         * it must use equals rather than ==.
         */
        private String usecar_status;
        private String posting_name;
        private String start_name;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRelease_uid() {
            return release_uid;
        }

        public void setRelease_uid(int release_uid) {
            this.release_uid = release_uid;
        }

        public String getCar_length() {
            return car_length;
        }

        public void setCar_length(String car_length) {
            this.car_length = car_length;
        }

        public String getCar_model() {
            return car_model;
        }

        public void setCar_model(String car_model) {
            this.car_model = car_model;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public void setEnterprise_name(String enterprise_name) {
            this.enterprise_name = enterprise_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStart_data() {
            return start_data;
        }

        public void setStart_data(String start_data) {
            this.start_data = start_data;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public String getStart_address() {
            return start_address;
        }

        public void setStart_address(String start_address) {
            this.start_address = start_address;
        }

        public String getStart_addinfo() {
            return start_addinfo;
        }

        public void setStart_addinfo(String start_addinfo) {
            this.start_addinfo = start_addinfo;
        }

        public String getPosting_address() {
            return posting_address;
        }

        public void setPosting_address(String posting_address) {
            this.posting_address = posting_address;
        }

        public String getAddr_detai() {
            return addr_detai;
        }

        public void setAddr_detai(String addr_detai) {
            this.addr_detai = addr_detai;
        }

        public String getTransport_distance() {
            return transport_distance;
        }

        public void setTransport_distance(String transport_distance) {
            this.transport_distance = transport_distance;
        }

        public int getTransport_time() {
            return transport_time;
        }

        public void setTransport_time(int transport_time) {
            this.transport_time = transport_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getUsecar_status() {
            return usecar_status;
        }

        public void setUsecar_status(String usecar_status) {
            this.usecar_status = usecar_status;
        }

        public String getPosting_name() {
            return posting_name;
        }

        public void setPosting_name(String posting_name) {
            this.posting_name = posting_name;
        }

        public String getStart_name() {
            return start_name;
        }

        public void setStart_name(String start_name) {
            this.start_name = start_name;
        }
    }
}
