/*
 * Carries a three-part record: a string code, one SourceInfoBean with route, timing, vehicle and
 * address values, and a list of ListBean entries, each with an order number, ids, load, fare, two
 * times and a status. The outer object only holds references to the nested object and the list,
 * and no field in a list entry points back to the source info. No method validates, converts or
 * copies anything, so each getter returns exactly what its setter last stored, or null or 0 when
 * nothing was set.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class CangfadeaBean {

    private String code;
    private SourceInfoBean sourceInfo;
    /**
     * ListBean here resolves to the nested CangfadeaBean.ListBean declared below, because a member
     * class shadows the same-named top-level class of this package; the two types are not
     * interchangeable. The list is null until setList runs, so code that iterates it needs a null
     * check first.
     */
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SourceInfoBean getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(SourceInfoBean sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference as it is, so later changes made through either reference
     * are seen by both.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * id, transport_time and use_car_type are primitive ints that read as 0 when never set, so a
     * real 0 cannot be told apart from an absent value; every other field here is a string and
     * reads as null.
     */
    public static class SourceInfoBean {

        private String start_time;
        private int id;
        private String start_data;
        private String goods_type;
        private int transport_time;
        private int use_car_type;
        private String car_length;
        private String car_model;
        private String remarks;
        /**
         * Distance is kept as text while transport_time is an int, so any arithmetic on distance
         * needs parsing first, and that parsing fails on non-numeric text.
         */
        private String transport_distance;
        private String start_address;
        private String posting_address;
        /**
         * Declares two String fields in one statement; each gets its own getter and setter further
         * down.
         */
        private String addr_detai,start_addinfo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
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

        public int getTransport_time() {
            return transport_time;
        }

        public void setTransport_time(int transport_time) {
            this.transport_time = transport_time;
        }

        public int getUse_car_type() {
            return use_car_type;
        }

        public void setUse_car_type(int use_car_type) {
            this.use_car_type = use_car_type;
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

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getTransport_distance() {
            return transport_distance;
        }

        public void setTransport_distance(String transport_distance) {
            this.transport_distance = transport_distance;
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
    }

    /**
     * Fields are declared between the accessors rather than at the top, which makes no difference
     * in Java. l_id, order_id and status are ints defaulting to 0, while load, fare and both times
     * are strings, so fare must be parsed before it can be summed.
     */
    public static class ListBean {

        private String order_num;

        public String getOrder_num() {
            return order_num;
        }


        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        private int l_id;
        private int order_id;
        private String load;
        private String fare;
        private String create_time;
        private String own_pay_time;

        public String getOwn_pay_time() {
            return own_pay_time;
        }

        public void setOwn_pay_time(String own_pay_time) {
            this.own_pay_time = own_pay_time;
        }

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLoad() {
            return load;
        }

        public void setLoad(String load) {
            this.load = load;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getFare() {
            return fare;
        }

        public void setFare(String fare) {
            this.fare = fare;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getL_id() {
            return l_id;
        }

        public void setL_id(int l_id) {
            this.l_id = l_id;
        }
    }
}
