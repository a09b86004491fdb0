/*
 * Holds a response whose data carries an int status and an InfoBean of nine String values.
 * Reaching any of those values takes getData().getInfo(), and both calls can return null. A caller
 * that reads only the status never needs to touch info.
 */
package com.example.zheng.great.bean;

public class GetDepartmentBean {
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
        /**
         * This is read through getStatus. It reads 0 when absent, and the class enforces no range
         * on it.
         */
        private int status;
        private InfoBean info;

        public int getStatus() {
            return status;
        }

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Every field here is a plain String, including the ones ending in card_font, card_back
         * and business_license. The class checks the format of none of them.
         */
        public static class InfoBean {
            private String fa_user_name;
            private String fa_id_card;
            private String department_name;
            private String licence_nums;
            private String bank_card;
            private String open_bank;
            private String fa_id_card_font;
            private String fa_id_card_back;
            private String business_license;

            public String getFa_user_name() {
                return fa_user_name;
            }

            public String getFa_id_card() {
                return fa_id_card;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public String getLicence_nums() {
                return licence_nums;
            }

            public String getBank_card() {
                return bank_card;
            }

            public String getOpen_bank() {
                return open_bank;
            }

            public String getFa_id_card_font() {
                return fa_id_card_font;
            }

            public String getFa_id_card_back() {
                return fa_id_card_back;
            }

            public String getBusiness_license() {
                return business_license;
            }
        }
    }
}
