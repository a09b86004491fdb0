/*
 * Pairs a name and a username, both set once in the constructor and exposed only through getters.
 */
package com.example.zheng.great.bean;

public class TabBean {

    private String name;
    private String username;

    public TabBean(String name, String username) {
        this.name = name;
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }
}
