/*
 * Holds a three-level tree. Each DataBean has an id and a provinceName and owns a son_list of
 * SonListBeanX, and each of those owns its own son_list of SonListBean. Only the middle level has
 * setters, so its id, name and child list can be replaced in memory.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class JsonBean {
    private String code;
    private String msg;
    private String name;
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

    /**
     * Returns the top-level name, not any entry's provinceName or name. That field has no setter,
     * so it stays null unless filled from outside the class.
     */
    public String getPickerViewText() {
        return name;
    }

    public static class DataBean {
        private String id;
        private String provinceName;
        private List<SonListBeanX> son_list;

        public String getId() {
            return id;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public List<SonListBeanX> getSon_list() {
            return son_list;
        }

        public static class SonListBeanX {
            private String id;
            private String name;
            /**
             * Shares the name son_list with the outer level but holds SonListBean, the leaf type.
             */
            private List<SonListBean> son_list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<SonListBean> getSon_list() {
                return son_list;
            }

            public void setSon_list(List<SonListBean> son_list) {
                this.son_list = son_list;
            }

            public static class SonListBean {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
