/*
 * Wraps one route and cargo record in an envelope of a string code, a message and a nested
 * DataBean. Nothing here validates or converts: each getter returns the last value its setter
 * stored, with null for unset strings and data and 0 for unset ints. Because code is a String,
 * checking it against an expected value needs equals, not ==.
 */
package com.example.zheng.great.bean;

public class ReleaseSourceAgainBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null until setData runs, so chained calls such as getData().getUid() need a guard.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Places and vehicle attributes come as pairs of a text name and an id, such as start_city
     * with start_city_id and car_model with car_model_id; the bean keeps both separately, so
     * updating one without the other leaves them out of step.
     */
    public static class DataBean {

        private int id;
        private int uid;
        /**
         * The city, length and model ids are strings, while source_type_id and load_type are ints;
         * the string ids must be compared with equals, not ==.
         */
        private String start_city_id;
        private String start_city;
        private String start_address;
        private String end_city;
        private String end_city_id;
        private String end_address;
        private String car_length;
        private String car_length_id;
        private String car_model;
        private String car_model_id;
        private int load_type;
        /**
         * load is text while load_type is an int, so any arithmetic on load needs parsing first.
         */
        private String load;
        /**
         * create_time is an int, so it reads as 0 when unset and can hold values only up to
         * 2147483647.
         */
        private int create_time;
        /**
         * Sender and receiver each have a phone and name pair, post_phone with post_name and
         * get_phone with get_name; none of them is checked for format or presence.
         */
        private String post_phone;
        private String post_name;
        private String get_phone;
        private String get_name;
        private String source_type;
        private int source_type_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getStart_city_id() {
            return start_city_id;
        }

        public void setStart_city_id(String start_city_id) {
            this.start_city_id = start_city_id;
        }

        public String getStart_city() {
            return start_city;
        }

        public void setStart_city(String start_city) {
            this.start_city = start_city;
        }

        public String getStart_address() {
            return start_address;
        }

        public void setStart_address(String start_address) {
            this.start_address = start_address;
        }

        public String getEnd_city() {
            return end_city;
        }

        public void setEnd_city(String end_city) {
            this.end_city = end_city;
        }

        public String getEnd_city_id() {
            return end_city_id;
        }

        public void setEnd_city_id(String end_city_id) {
            this.end_city_id = end_city_id;
        }

        public String getEnd_address() {
            return end_address;
        }

        public void setEnd_address(String end_address) {
            this.end_address = end_address;
        }

        public String getCar_length() {
            return car_length;
        }

        public void setCar_length(String car_length) {
            this.car_length = car_length;
        }

        public String getCar_length_id() {
            return car_length_id;
        }

        public void setCar_length_id(String car_length_id) {
            this.car_length_id = car_length_id;
        }

        public String getCar_model() {
            return car_model;
        }

        public void setCar_model(String car_model) {
            this.car_model = car_model;
        }

        public String getCar_model_id() {
            return car_model_id;
        }

        public void setCar_model_id(String car_model_id) {
            this.car_model_id = car_model_id;
        }

        public int getLoad_type() {
            return load_type;
        }

        public void setLoad_type(int load_type) {
            this.load_type = load_type;
        }

        public String getLoad() {
            return load;
        }

        public void setLoad(String load) {
            this.load = load;
        }

        public int getCreate_time() {
            return create_time;
        }

        /**
         * Accepts any int, negatives included; no range check is made.
         */
        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getPost_phone() {
            return post_phone;
        }

        public void setPost_phone(String post_phone) {
            this.post_phone = post_phone;
        }

        public String getPost_name() {
            return post_name;
        }

        public void setPost_name(String post_name) {
            this.post_name = post_name;
        }

        public String getGet_phone() {
            return get_phone;
        }

        public void setGet_phone(String get_phone) {
            this.get_phone = get_phone;
        }

        public String getGet_name() {
            return get_name;
        }

        public void setGet_name(String get_name) {
            this.get_name = get_name;
        }

        public String getSource_type() {
            return source_type;
        }

        public void setSource_type(String source_type) {
            this.source_type = source_type;
        }

        public int getSource_type_id() {
            return source_type_id;
        }

        public void setSource_type_id(int source_type_id) {
            this.source_type_id = source_type_id;
        }
    }
}
