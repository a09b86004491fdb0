/*
 * Reply whose data holds two lists, cp and ys, each made of records with a single vals string.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class ClassappBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CpBean> cp;
        private List<YsBean> ys;

        public List<CpBean> getCp() {
            return cp;
        }

        public List<YsBean> getYs() {
            return ys;
        }

        /**
         * CpBean and YsBean have the same shape but are separate types, so one list cannot be
         * passed where the other is expected.
         */
        public static class CpBean {
            private String vals;

            public String getVals() {
                return vals;
            }
        }

        public static class YsBean {
            private String vals;

            public String getVals() {
                return vals;
            }
        }
    }
}
