/*
 * Lets the user rate an order and choose reasons before submitting. Checking one of three radio
 * buttons fetches the reason tags for type "1", "2" or "3" and rebuilds the flow layout. Tapping a
 * tag rebuilds evaList, a comma-terminated list of the ids of all selected tags. The confirm
 * button requires a rating above 0 and a non-empty evaList; to_evaluate then posts order_no from
 * the intent, the ids without the trailing comma, and the rating, and finishes on a "200" reply.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.GetEvaluateBean;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class EvaluationActivity extends IBaseActivity implements View.OnClickListener {

    private AutoFlowLayout autoflowlayout;
    /**
     * Backs the flow layout; the click handler reads it by child index, so child i must match
     * list.get(i).
     */
    private List<GetEvaluateBean.DataBean> list;
    private SimpleRatingBar ratingbar;
    /**
     * Comma-terminated tag ids, such as "3,7,". It is null until a radio button is checked, and
     * TextUtils.isEmpty treats that the same as "", so confirming early shows the reasons toast.
     */
    private String evaList;

    @Override
    protected int setActivityView() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        autoflowlayout = (AutoFlowLayout) findViewById(R.id.autoflowlayout);
        ratingbar = (SimpleRatingBar) findViewById(R.id.ratingbar);
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_confirm_receipt = (TextView) findViewById(R.id.tv_confirm_receipt);
        tv_confirm_receipt.setOnClickListener(this);
        RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        /*单选框的点击监听*/
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each type change clears evaList before the new tags load, so reasons picked
                // under the previous type are not submitted.
                if (checkedId == R.id.radiobutton) {
                    evaList = "";
                    getEvaluate("1");
                } else if (checkedId == R.id.radiobutton1) {
                    evaList = "";
                    getEvaluate("2");
                } else if (checkedId == R.id.radiobutton2) {
                    evaList = "";
                    getEvaluate("3");
                }

            }
        });
    }

    //评价原因
    private void getEvaluate(String type) {
        SharedPreferences preferences = getSharedPreferences("User",
                Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> mapToken = new HashMap<>();
        map.put("type", type);
        mapToken.put("X-token", preferences.getString("token", "Null"));
        apiService.okHttpPost("https://www.app-backend.example/api/order/get_evaluate", map, mapToken, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, final Exception e) {
                Toast.makeText(EvaluationActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final String response) {
                Gson gson = new Gson();
                GetEvaluateBean getEvaluateBean = gson.fromJson(response, GetEvaluateBean.class);
                // The code is compared here as an int, while BaseBean's code is compared as the
                // string "200".
                if (getEvaluateBean.getCode() == 200) {
                    list.clear();
                    list.addAll(getEvaluateBean.getData());
                    //先清除之前添加的内容，否则还是以前的数据
                    autoflowlayout.clearViews();
                    // Each response sets a new adapter over list, so one view is created per
                    // reason, in the order the server sent them.
                    autoflowlayout.setAdapter(new FlowAdapter(list) {
                        @Override
                        public View getView(int position) {
                            View view = View.inflate(EvaluationActivity.this, R.layout.auto_text_more_layout, null);
                            TextView textView = (TextView) view.findViewById(R.id.text);
                            textView.setText(list.get(position).getName());
                            return view;
                        }
                    });
                    autoflowlayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view) {
                            String item = list.get(position).getName();
                            evaList = "";
                            // evaList is rebuilt from every child's selected state, not only the
                            // tapped one; for example, children 0 and 2 selected with ids 3 and 7
                            // give "3,7,".
                            for (int i = 0; i < autoflowlayout.getChildCount(); i++) {
                                if (autoflowlayout.getChildAt(i).isSelected()) {
                                    evaList += list.get(i).getId() + ",";
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(EvaluationActivity.this, getEvaluateBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_receipt:
                // The rating check comes first, so with no rating and no reasons the user sees
                // only the rating toast.
                if (ratingbar.getRating() == 0)
                    Toast.makeText(this, "评分必须大于0", Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(evaList))
                    Toast.makeText(this, "评价原因不能为空", Toast.LENGTH_SHORT).show();
                else
                    to_evaluate();
                break;
        }
    }

    //订单评价
    private void to_evaluate() {
        String order_no = getIntent().getStringExtra("order_no");
        SharedPreferences preferences = getSharedPreferences("User",
                Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap map = new HashMap<>();
        HashMap<String, String> mapToken = new HashMap<>();
        map.put("order_no", order_no);
        // Drops the trailing comma, so "3,7," becomes "3,7". This is only reached when evaList is
        // non-empty, which onClick ensures.
        map.put("eva_list", evaList.substring(0, evaList.length() - 1));
        // The float rating is sent as text, so 4 stars is sent as "4.0".
        map.put("nums", ratingbar.getRating() + "");
        mapToken.put("X-token", preferences.getString("token", "Null"));
        apiService.okHttpPost("https://www.app-backend.example/api/order/to_evaluate", map, mapToken, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, final Exception e) {
                Toast.makeText(EvaluationActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onResponse(final String response) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                if (baseBean.getCode().equals("200")) {
                    // The screen closes on success, and the server's msg is shown after it.
                    finish();
                    Toast.makeText(EvaluationActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EvaluationActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void backV(Object backdata) {

    }
}
