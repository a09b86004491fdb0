/*
 * Lists message entries with title, content and time. The delete button posts a MyInfoDeleteEvent
 * carrying the row position over EventBus. Tapping the row opens NewActivity with the entry's
 * content, time and title as extras.
 */
package com.example.zheng.great.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.NewActivity;
import com.example.zheng.great.bean.Newsbean;
import com.example.zheng.great.event.MyInfoDeleteEvent;

import java.util.List;

import org.simple.eventbus.EventBus;

public class NewsAdapter extends BaseQuickAdapter<Newsbean.DataBean,BaseViewHolder>{

    public NewsAdapter(int layoutResId, @Nullable List<Newsbean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Newsbean.DataBean item) {
        // The position is captured at bind time, so the delete event carries the index the row had
        // when it was last bound, not when it was clicked.
        final int layoutPosition = helper.getLayoutPosition();
        helper.setText(R.id.newtitle,item.getTitle()).setText(R.id.newname,item.getContent()).setText(R.id.newtime,item.getCreate_time());
        helper.setOnClickListener(R.id.tv_delete_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MyInfoDeleteEvent(layoutPosition));
            }
        });
        helper.setOnClickListener(R.id.rl_top, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,NewActivity.class);
                intent.putExtra("info",item.getContent());
                intent.putExtra("create_time",item.getCreate_time());
                // The info_type extra carries the entry's title, not a separate type field.
                intent.putExtra("info_type",item.getTitle());
                mContext.startActivity(intent);
            }
        });
    }
}
