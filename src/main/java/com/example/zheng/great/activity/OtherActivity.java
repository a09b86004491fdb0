package com.example.zheng.great.activity;

/**
 * The 其他 page: the web page SetActivity passes under "qitaurl".
 */
public class OtherActivity extends AboutUsActivity {
    @Override
    protected String urlKey() {
        return "qitaurl";
    }
}
