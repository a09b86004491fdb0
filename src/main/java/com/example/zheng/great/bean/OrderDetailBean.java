/*
 * Models a nested order-detail response: a top-level code, msg and location, and a DataBean
 * grouping logistics, source, goods-list and address sections. Each nested static class offers
 * getters only, and no constructor or setter assigns any field. Values therefore stay null, or 0
 * for load_type, unless set reflectively, for example by a mapper matching the snake_case field
 * names. Callers walk the tree through getData() and then getLogistics_info(), getSource_info(),
 * getGoods_info() or getAddress(). Each step can yield null when that part was not filled, so
 * check before dereferencing.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class OrderDetailBean {

    private String code;
    private String msg;
    /**
     * location sits beside data rather than inside it, so coordinates are read through
     * getLocation(), not getData().
     */
    private LocationBean location;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LocationBean getLocation() {
        return location;
    }

    public DataBean getData() {
        return data;
    }

    public static class LocationBean {

        /**
         * Latitude and longitude are kept as strings; parsing them to numbers, and handling empty
         * or malformed values, is left to the caller.
         */
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }

    public static class DataBean {

        /**
         * Field names use snake_case. If a name-matching mapper fills them, renaming a field means
         * it is no longer matched and stays null.
         */
        private LogisticsInfoBean logistics_info;
        private SourceInfoBean source_info;
        /**
         * goods_info is a List that may be null or empty, so check it before iterating.
         */
        private List<GoodsInfoBean> goods_info;
        private AddressBean address;

        public LogisticsInfoBean getLogistics_info() {
            return logistics_info;
        }

        public SourceInfoBean getSource_info() {
            return source_info;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public AddressBean getAddress() {
            return address;
        }

        public static class LogisticsInfoBean {

            /**
             * Every logistics field, including identifiers and picture references, is a plain
             * string with no validation here.
             */
            private String logistics_no;
            private String create_time;
            private String mobile;
            private String avatar;
            private String username;
            private String plate;
            private String car_model;
            private String car_length;
            private String id_card;
            private String order_no;
            private String loading_pic;
            private String discharge_pic;
            private String receipt_pic;

            public String getLogistics_no() {
                return logistics_no;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getMobile() {
                return mobile;
            }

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

            public String getId_card() {
                return id_card;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getLoading_pic() {
                return loading_pic;
            }

            public String getDischarge_pic() {
                return discharge_pic;
            }

            public String getReceipt_pic() {
                return receipt_pic;
            }
        }

        public static class SourceInfoBean {

            private String start_city;
            private String end_city;
            /**
             * loading_data and loading_time are separate strings; combining them into one moment
             * is up to the caller.
             */
            private String loading_data;
            private String loading_time;
            private String source_name;
            private String fare_type;
            private String pay_type;
            /**
             * load_type is the only int in this section, so it reads 0 rather than null when not
             * filled.
             */
            private int load_type;
            private String fare;
            private String note;

            public String getStart_city() {
                return start_city;
            }

            public String getEnd_city() {
                return end_city;
            }

            public String getLoading_data() {
                return loading_data;
            }

            public String getLoading_time() {
                return loading_time;
            }

            public String getSource_name() {
                return source_name;
            }

            public String getFare_type() {
                return fare_type;
            }

            public String getPay_type() {
                return pay_type;
            }

            public int getLoad_type() {
                return load_type;
            }

            public String getFare() {
                return fare;
            }

            public String getNote() {
                return note;
            }
        }

        public static class GoodsInfoBean {

            private String icon;
            private String title;
            /**
             * total_price and num are strings, so arithmetic on them needs parsing first.
             */
            private String total_price;
            private String num;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getNum() {
                return num;
            }
        }

        public static class AddressBean {

            private String user_name;
            /**
             * This mobile is a separate field from LogisticsInfoBean.mobile; the two are read
             * through different getters.
             */
            private String mobile;
            private String address;
            private String addr_detail;

            public String getUser_name() {
                return user_name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getAddr_detail() {
                return addr_detail;
            }
        }
    }
}
