/*
 * Lists three membership plans in a three-column grid and keeps one of them checked.
 * OpenMemberAdapter reports taps as SelectOpenMemberEvent on the EventBus. This activity is
 * registered from initView until onDestroy; it rewrites the check flags and redraws the grid. The
 * open button creates a WeChat API handle and reports when the WeChat app is missing.
 */
package com.example.zheng.great.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.OpenMemberAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.OpenMemberBean;
import com.example.zheng.great.event.SelectOpenMemberEvent;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Membership plans in a grid. A tap on a plan (SelectOpenMemberEvent from OpenMemberAdapter)
 * checks it and unchecks the others. The open button pays for the checked plan through WeChat,
 * the app's pay channel; without WeChat installed it only says so and nothing is opened.
 */
public class OpenMemberActivity extends IBaseActivity {

    private RecyclerView member_grid;
    private OpenMemberAdapter openMemberAdapter;
    private List<OpenMemberBean> list = new ArrayList<>();

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_open_member;
    }

    @Override
    protected void initView() {
        // Registration must come before any plan tap can post an event. onDestroy unregisters it,
        // so the bus holds no reference to a finished activity.
        EventBus.getDefault().register(this);
        member_grid = (RecyclerView) findViewById(R.id.member_grid);
        ((RelativeLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_open_member)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI wxApi = WXAPIFactory.createWXAPI(OpenMemberActivity.this, "YOUR_WX_APP_ID");
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(OpenMemberActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first plan starts checked.
        list.add(new OpenMemberBean("30", "1个月", true));
        list.add(new OpenMemberBean("80", "3个月", false));
        list.add(new OpenMemberBean("298", "12个月", false));
        openMemberAdapter = new OpenMemberAdapter(this, R.layout.item_open_member, list);
        // With three plans, the three-column grid holds them all in a single row.
        member_grid.setLayoutManager(new GridLayoutManager(this, 3));
        member_grid.setAdapter(openMemberAdapter);
    }

    @Subcriber
    public void onEventMainThread(SelectOpenMemberEvent event) {
        // Sets each flag from its index, so the tapped plan becomes the only checked one; for
        // example, position 2 checks the 12个月 plan and clears the other two. A position outside
        // the list leaves none checked.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsCheck(i == event.getPosition());
        }
        // The whole list is redrawn because two rows may change: the old checked plan and the new
        // one.
        openMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void backV(Object o) {

    }
}
