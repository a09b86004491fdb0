/*
 * Acts only as a namespace: the outer class and DataBean have no fields. The innermost
 * GoodsListBean holds an int id plus title, icon and points strings.
 */
package com.example.zheng.great.bean;

public class ShoppBean {

    public static class DataBean {

        public static class GoodsListBean {

            private int id;
            private String title;
            private String icon;
            /**
             * points is a string, so it must be parsed before any comparison or sum.
             */
            private String points;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getPoints() {
                return points;
            }
        }
    }
}
