/*
 * Holds a response whose data wraps a list of WayBean points, each with lat and lon kept as
 * Strings.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class GetDriverWayBean {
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
        private List<WayBean> way;

        public List<WayBean> getWay() {
            return way;
        }

        /**
         * Both coordinates are Strings, so callers must parse them, for example with
         * Double.parseDouble, before doing arithmetic on them.
         */
        public static class WayBean {
            private String lat;
            private String lon;

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }
    }
}
