/*
 * Bundles fifteen private fields of mixed kinds behind getters and setters. origins is the only
 * field with a getter but no setter, so it stays null unless set reflectively.
 */
package com.example.zheng.great.bean;

public class SendIdeaBean {

    private String token;
    private String id;
    /**
     * page, type, price and code are ints and default to 0; the other fields are references and
     * default to null.
     */
    private int page;
    private int type;
    /**
     * latitude and longitude are strings, so numeric use requires parsing, and whoever sets them
     * decides the format.
     */
    private String latitude;
    private String longitude;
    private String plate;
    /**
     * price is an int, so fractional amounts cannot be stored here.
     */
    private int price;
    private String company;
    private String context;
    private String lacation;
    private String origins;
    private int code;
    private String msg;
    /**
     * object is untyped: getObject returns whatever was last passed to setObject, and the caller
     * must cast it.
     */
    private Object object;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getLacation() {
        return lacation;
    }

    public void setLacation(String lacation) {
        this.lacation = lacation;
    }

    public String getOrigins() {
        return origins;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
