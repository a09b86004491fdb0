/*
 * Holds records two levels down: the outer object has one data object, which holds the list of
 * records, so callers go through getData().getData(). Each record has an id, head image, start and
 * end city, car model, load, pay money, start time and remarks.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class ChangyonglistBean {
    private DataBeanX data;

    /**
     * No code or message is kept at this level, only the nested data.
     */
    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String head_img;
            private String start_city;
            private String end_city;
            private String car_model;
            private String load;
            /**
             * Money is a string, so parse it before adding or comparing amounts.
             */
            private String pay_money;
            private String start_time;
            private String remarks;

            public int getId() {
                return id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getStart_city() {
                return start_city;
            }

            public String getEnd_city() {
                return end_city;
            }

            public String getCar_model() {
                return car_model;
            }

            public String getLoad() {
                return load;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getRemarks() {
                return remarks;
            }
        }
    }
}
