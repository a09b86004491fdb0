/*
 * Shows the activity_mynews layout, applying ImmersionBar styling in onCreate and releasing that
 * ImmersionBar state again in onDestroy.
 */
package com.example.zheng.great.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.zheng.great.R;
import com.gyf.barlibrary.ImmersionBar;

public class MynewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynews);
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
