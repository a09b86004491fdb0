/*
 * The constructor fixes a name, a boolean flag and an id. There are no setters, and getters expose
 * only the name and the id.
 */
package com.example.zheng.great.bean;

public class NameAndCheckBean {

    private String name;
    private boolean check;
    private String id;

    public NameAndCheckBean(String name, boolean check, String id) {
        this.name = name;
        this.check = check;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
