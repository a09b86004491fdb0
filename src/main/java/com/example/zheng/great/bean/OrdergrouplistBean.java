/*
 * Wraps a string code, a message and a list of DataBean rows. Each row has path, pro_name, acount
 * and num strings and an int flag.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class OrdergrouplistBean {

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

        private String path;
        private String pro_name;
        private String acount;
        private String num;
        /**
         * flag is an int and reads 0 when not filled, while the string fields read null.
         */
        private int flag;

        public String getPath() {
            return path;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getAcount() {
            return acount;
        }

        public String getNum() {
            return num;
        }

        public int getFlag() {
            return flag;
        }
    }
}
