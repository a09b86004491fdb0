/*
 * Holds the server root that Retrofit resolves each endpoint path against.
 */
package com.example.zheng.great.net;

/**
 * 服务器根地址,用于创建retrofit
 */
public interface API {
     String BaseApi = "https://www.cargo-app.example";
}
