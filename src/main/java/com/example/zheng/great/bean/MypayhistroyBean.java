/*
 * Holds a response with a String code, a message and a list of DataBean entries of three Strings:
 * vals, num and addtime.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class MypayhistroyBean {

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

        private String vals;
        /**
         * num stays a String, so totals across entries need parsing first.
         */
        private String num;
        private String addtime;

        public String getVals() {
            return vals;
        }

        public String getNum() {
            return num;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
