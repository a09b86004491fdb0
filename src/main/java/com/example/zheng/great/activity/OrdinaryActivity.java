package com.example.zheng.great.activity;

/**
 * The 常见问题 page: the web page SetActivity passes under "changjianurl".
 */
public class OrdinaryActivity extends AboutUsActivity {
    @Override
    protected String urlKey() {
        return "changjianurl";
    }
}
