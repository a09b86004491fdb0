/*
 * Builds a list-picker dialog in code: a title over a vertical RecyclerView whose rows come from
 * SelectCompanyAdapter with the item_select_company layout. The list and the type are handed to
 * the adapter unchanged. The dialog keeps no reference to them and adds no click handling of its
 * own.
 */
package com.example.zheng.great.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.SelectCompanyAdapter;
import com.example.zheng.great.bean.CompanyBean;

import java.util.List;

/**
 * Pick a unit from a list. A tap on a row is posted by SelectCompanyAdapter as a ConstantEvent
 * (which event depends on type); the screen that listens closes this dialog.
 */
public class SelectCompanyDialog extends Dialog {

    public SelectCompanyDialog(Context context, List<CompanyBean> list, String type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 12 dp in pixels (36 px at density 3.0), used only as padding around the title.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("选择单位");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setPadding(pad, pad, pad, pad);
        box.addView(title);

        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new SelectCompanyAdapter(context, R.layout.item_select_company, list, type));
        // WRAP_CONTENT height sizes the list to its rows; an empty list leaves only the title
        // showing.
        box.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(box);
    }
}
