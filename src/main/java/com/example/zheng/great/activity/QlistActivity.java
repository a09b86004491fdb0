/*
 * Lists ten identical sample company entries built locally, inside an immersive status bar; the
 * back image closes the screen.
 */
package com.example.zheng.great.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.TieAdapter;
import com.example.zheng.great.bean.TieBean;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class QlistActivity extends AppCompatActivity {

    private RecyclerView recycle_tie;
    private List<TieBean> tieBeans = new ArrayList<>();
    private TieAdapter tieAdapter;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qlist);
        // ImmersionBar is initialised after the content view is set, and it is released in
        // onDestroy.
        ImmersionBar.with(this).init();
         recycle_tie = (RecyclerView) findViewById(R.id.recycle_tie);
        // The ten entries are hard-coded and all identical; no request is made.
        for (int i =0;i<10;i++) {
            tieBeans.add(new TieBean("大型设备运输、超限货物运输", "示例货运公司","生产企业",R.drawable.gs,"通辽市经济技术开发区"));
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycle_tie.setLayoutManager(manager);
        tieAdapter = new TieAdapter(this,tieBeans);
        recycle_tie.setAdapter(tieAdapter);

        back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate after the activity's own teardown.
        ImmersionBar.with(this).destroy();
    }
}
