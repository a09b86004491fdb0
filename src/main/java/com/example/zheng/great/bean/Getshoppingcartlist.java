/*
 * Holds a response with an int code, a message and data that wraps a list of ListBean rows. Only
 * num and checked have setters, so a row's count and selection can change in memory after the bean
 * is filled. Every other field stays read-only.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class Getshoppingcartlist {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private int goods_id;
            private String title;
            private String icon;
            private String introduction;
            /**
             * exchange_type, points and price are all Strings, so callers must parse them before
             * comparing or summing.
             */
            private String exchange_type;
            private String points;
            private String price;
            /**
             * setNum stores any int given, zero or negative included, and checks no bound.
             */
            private int num;
            /**
             * This defaults to false when never filled, and setChecked changes only this in-memory
             * copy.
             */
            private boolean checked;

            public int getId() {
                return id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getExchange_type() {
                return exchange_type;
            }

            public String getPoints() {
                return points;
            }

            public String getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
