/*
 * Builds the daily sign-in dialog in code: a title, a seven-column grid of day labels and a close
 * button, stacked in a white vertical box. The number of cells equals the size of the bean's data
 * list. The labels, the bean, the token and the uid all go to SignDayAdapter, which draws each day
 * with the item_sign_day layout. The dialog itself sends nothing and keeps no state.
 */
package com.example.zheng.great.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.SignDayAdapter;
import com.example.zheng.great.bean.UserGoSignBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in calendar: one cell per day of the sign-in list (numbered from 1), a day already
 * signed drawn highlighted, and a button that closes it.
 */
public class AlertSignDialog extends Dialog {

    public AlertSignDialog(Context context, UserGoSignBean userGoSignBean, String token, String uid) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("每日签到");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        box.addView(title);

        List<String> days = new ArrayList<>();
        // A null data list gives zero cells, so the grid is empty instead of failing. With 30
        // entries the labels run from "1" to "30".
        int count = userGoSignBean.getData() == null ? 0 : userGoSignBean.getData().size();
        for (int i = 1; i <= count; i++) {
            days.add(String.valueOf(i));
        }
        RecyclerView grid = new RecyclerView(context);
        // Seven columns make one row per week: 30 days fill four full rows and two cells of a
        // fifth.
        grid.setLayoutManager(new GridLayoutManager(context, 7));
        grid.setPadding(0, pad, 0, pad);
        // The token and uid are only passed through to the adapter here.
        grid.setAdapter(new SignDayAdapter(context, R.layout.item_sign_day, days, userGoSignBean, token, uid));
        // MATCH_PARENT width lets the seven columns share the whole width of the box.
        box.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button close = new Button(context);
        close.setText("知道了");
        // Closing only dismisses; nothing from this dialog is sent or saved.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        box.addView(close);
        setContentView(box);
    }
}
