/*
 * Holds a reply that lists payment options: a numeric code, a message and a data object holding
 * the pay_type list. Each option carries two ids, a name, an icon address and a selection flag.
 * The flag is the one value that can change after parsing, so a list can mark the chosen option.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class YaPayTypeBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PayTypeBean> pay_type;

        public List<PayTypeBean> getPay_type() {
            return pay_type;
        }

        /**
         * The empty constructor serves JSON binding, and the five-argument one lets code build an
         * option without a server reply.
         */
        public static class PayTypeBean {

            private int pay_id;
            private int card_id;
            private String name;
            private boolean isSelect;
            private String pic_url;

            public PayTypeBean() {
            }

            public PayTypeBean(int pay_id, int card_id, String name, boolean isSelect, String pic_url) {
                this.pay_id = pay_id;
                this.card_id = card_id;
                this.name = name;
                this.isSelect = isSelect;
                this.pic_url = pic_url;
            }

            /**
             * The getter is named isIsSelect after the field isSelect. The flag is false when the
             * reply has no such key.
             */
            public boolean isIsSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public int getPay_id() {
                return pay_id;
            }

            public int getCard_id() {
                return card_id;
            }

            public String getName() {
                return name;
            }

            public String getPic_url() {
                return pic_url;
            }
        }
    }
}
