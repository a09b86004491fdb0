/*
 * Forms a three-level tree: a named top level holds a list of CityBean, and each CityBean holds a
 * name and a list of area strings.
 */
package com.example.zheng.great.bean;

import java.util.List;

public class ThreeLevelBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
