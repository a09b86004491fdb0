/*
 * Declares no fields of its own. Only the nested DataBean holds the type name, ship address,
 * release time, attribute strings and an int status.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class CargoBean {

    public static class DataBean {
        private String type_name;
        private String address_ship;
        private String release_time;
        private List<String> attribute;
        /**
         * An int, so an unset status reads as 0.
         */
        private int status;

        public String getType_name() {
            return type_name;
        }

        public String getAddress_ship() {
            return address_ship;
        }

        public String getRelease_time() {
            return release_time;
        }

        public List<String> getAttribute() {
            return attribute;
        }

        public int getStatus() {
            return status;
        }
    }
}
