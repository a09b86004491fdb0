package com.example.zheng.great.activity;

/**
 * The 使用说明 page: the web page SetActivity passes under "shiyongurl".
 */
public class UserActivity extends AboutUsActivity {
    @Override
    protected String urlKey() {
        return "shiyongurl";
    }
}
