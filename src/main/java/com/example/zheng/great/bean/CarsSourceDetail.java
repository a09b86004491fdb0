/*
 * Reply with an int code and a message around one data object that pairs a single driver record
 * with a list of order records. The driver record gives contact details, plate, car type, length
 * and address. Each order record gives start and posting addresses, goods type, load and release
 * time.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class CarsSourceDetail {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A single object, unlike order_info, which is a list; either can be null when not set.
         */
        private DriverInfoBean driver_info;
        private List<OrderInfoBean> order_info;

        public DriverInfoBean getDriver_info() {
            return driver_info;
        }

        public List<OrderInfoBean> getOrder_info() {
            return order_info;
        }

        public static class DriverInfoBean {
            private String mobile;
            /**
             * head_img appears in both the driver record and each order record, and is read
             * separately through each class's getter.
             */
            private String head_img;
            private String nickname;
            private String plate;
            private String car_type;
            private String cars_length;
            private String address;

            public String getMobile() {
                return mobile;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPlate() {
                return plate;
            }

            public String getCar_type() {
                return car_type;
            }

            public String getCars_length() {
                return cars_length;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class OrderInfoBean {
            private String head_img;
            private String start_address;
            private String posting_address;
            private String goods_type;
            /**
             * Load is a string here too, so numeric use needs parsing.
             */
            private String load;
            /**
             * The release time is a raw string; no parsing or formatting happens in this class.
             */
            private String release_time;

            public String getHead_img() {
                return head_img;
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

            public String getLoad() {
                return load;
            }

            public String getRelease_time() {
                return release_time;
            }
        }
    }
}
