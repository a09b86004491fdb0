/*
 * Declares an outer class whose only member is a nested DataBean of three read-only Strings:
 * nickname, mobile and create_time.
 */
package com.example.zheng.great.bean;

public class MypayhistroyOne {

    public static class DataBean {

        private String nickname;
        private String mobile;
        private String create_time;

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
