/*
 * Wraps a string code, a message and a list of DataBean rows. Each row is keyed by an int id and
 * carries route, load, fare and timing strings plus an int is_usual.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class OwnSourceListBean {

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

        /**
         * id, load_type and is_usual are ints, so unfilled values read as 0 rather than null. A
         * caller cannot tell a missing id from an id of 0.
         */
        private int id;
        private String start_city;
        private String end_city;
        private String source_type;
        private int load_type;
        private String load;
        private String fare;
        private String loading_data;
        private String create_time;
        /**
         * is_usual is an int, not a boolean, so callers compare it against a number.
         */
        private int is_usual;

        public int getId() {
            return id;
        }

        public String getStart_city() {
            return start_city;
        }

        public String getEnd_city() {
            return end_city;
        }

        public String getSource_type() {
            return source_type;
        }

        public int getLoad_type() {
            return load_type;
        }

        public String getLoad() {
            return load;
        }

        public String getFare() {
            return fare;
        }

        public String getLoading_data() {
            return loading_data;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_usual() {
            return is_usual;
        }
    }
}
