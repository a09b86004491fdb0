/*
 * Reply with a String code, a message and a list of records that each hold an int pid and a title.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class ClassListBean {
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
        /**
         * An int, so a missing pid reads as 0.
         */
        private int pid;
        private String title;

        public int getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }
    }
}
