/*
 * Wraps a string code, a message and a list of DataBean entries. Each entry holds id, title,
 * content and create_time strings.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class Newsbean {

    private String code;
    private String msg;
    /**
     * No constructor or setter assigns these fields, so they stay null unless something fills them
     * reflectively, such as a mapper matching field names.
     */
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

        private String id;
        private String title;
        private String content;
        /**
         * create_time is a raw string; parsing it into a date is left to callers.
         */
        private String create_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
