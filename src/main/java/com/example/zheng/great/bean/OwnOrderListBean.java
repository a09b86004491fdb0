/*
 * Wraps a string code, a message and a list of DataBean rows. Each row holds route cities, load
 * and fare strings, timestamps, an avatar and a nested list of OrderDetailBean records. That
 * nested OrderDetailBean is its own static class inside DataBean, not the top-level
 * OrderDetailBean of this package. Code outside must therefore name
 * OwnOrderListBean.DataBean.OrderDetailBean to reach this one.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class OwnOrderListBean {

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

        private String start_city;
        private String end_city;
        private String source_type;
        /**
         * load_type is an int defaulting to 0, while the neighbouring load is a string.
         */
        private int load_type;
        private String load;
        private String fare;
        private String loading_data;
        private String create_time;
        private String avatar;
        /**
         * order_detail may be null or empty. Each element carries avatar, username, plate,
         * car_model, car_length, logistics_no and mobile strings.
         */
        private List<OrderDetailBean> order_detail;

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

        public String getAvatar() {
            return avatar;
        }

        public List<OrderDetailBean> getOrder_detail() {
            return order_detail;
        }

        /**
         * Shadows the package-level OrderDetailBean inside DataBean, so there the simple name
         * refers to this seven-field record.
         */
        public static class OrderDetailBean {

            private String avatar;
            private String username;
            private String plate;
            private String car_model;
            private String car_length;
            private String logistics_no;
            private String mobile;

            public String getAvatar() {
                return avatar;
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

            public String getLogistics_no() {
                return logistics_no;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
