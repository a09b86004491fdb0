/*
 * Wraps a list of DataBean entries, each with head_img, username, plate and idcard strings. No
 * code or message sits alongside.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class ShixinOneBean {

    /**
     * A null data means nothing was filled; an empty list means zero entries.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String head_img;
        private String username;
        private String plate;
        private String idcard;

        public String getHead_img() {
            return head_img;
        }

        public String getUsername() {
            return username;
        }

        public String getPlate() {
            return plate;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
