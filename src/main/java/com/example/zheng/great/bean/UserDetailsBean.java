/*
 * Holds a string code and a DataBean of nine strings describing one user. There is no message
 * field at the top level.
 */
package com.example.zheng.great.bean;

public class UserDetailsBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String username;
        private String mobile;
        /**
         * is_sign is a string, not a boolean, so checks compare its text.
         */
        private String is_sign;
        /**
         * frozen_money and money are both strings. Parse them before arithmetic, and expect null
         * when they were not filled.
         */
        private String frozen_money;
        private String money;
        private String carnum;
        private String invitation;
        private String create_time;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public String getFrozen_money() {
            return frozen_money;
        }

        public String getMoney() {
            return money;
        }

        public String getCarnum() {
            return carnum;
        }

        public String getInvitation() {
            return invitation;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
