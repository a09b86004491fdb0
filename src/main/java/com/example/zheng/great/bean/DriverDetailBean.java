/*
 * Holds a response with a String code, a message and a nested DataBean for one driver record. The
 * record has contact and vehicle fields, two int counters and a list of OrderInfoBean entries.
 * There are no setters, so unless something fills a field from outside the class, it keeps its
 * default.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class DriverDetailBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mobile;
        /**
         * This int is read through getIs_scar. The class checks no range on it, and it reads 0
         * when absent.
         */
        private int is_scar;
        private String username;
        private String plate;
        private String car_model;
        private String car_length;
        private String load;
        private int order_nums;
        private String avatar;
        /**
         * This may be null rather than empty when nothing fills it, so check for null before
         * iterating.
         */
        private List<OrderInfoBean> order_info;

        public String getMobile() {
            return mobile;
        }

        public int getIs_scar() {
            return is_scar;
        }

        public String getUsername() {
            return username;
        }

        public String getPlate() {
            return plate;
        }

        public String getCar_model() {
            return car_model;
        }

        public String getCar_length() {
            return car_length;
        }

        public String getLoad() {
            return load;
        }

        public int getOrder_nums() {
            return order_nums;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<OrderInfoBean> getOrder_info() {
            return order_info;
        }

        /**
         * Each entry of order_info holds four Strings, create_time included, so any date parsing
         * is left to callers.
         */
        public static class OrderInfoBean {
            private String source_type;
            private String start_city;
            private String end_city;
            private String create_time;

            public String getSource_type() {
                return source_type;
            }

            public String getStart_city() {
                return start_city;
            }

            public String getEnd_city() {
                return end_city;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
