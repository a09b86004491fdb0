/*
 * Holds a response with a String code and message, plus a top-level score String and a list of
 * DataBean entries. Each entry holds three Strings.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class IntegrallistBean {
    private String code;
    private String msg;
    private String score;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getScore() {
        return score;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String vals;
        private String addtime;
        /**
         * num is a String rather than a number, so summing it across entries needs parsing first.
         */
        private String num;

        public String getVals() {
            return vals;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getNum() {
            return num;
        }
    }
}
