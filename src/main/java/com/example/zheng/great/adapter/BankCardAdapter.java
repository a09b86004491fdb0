/*
 * Renders each bank card row with its name, number and image, and handles deleting a card. Tapping
 * btn_unite opens an InputDialog that asks for the trade password. A confirm with a non-empty
 * password posts cid and tradepassword to myCardDel, with the token in a header. On code "200" the
 * dialog closes and a ConstantEvent of type 40 is posted, which YinHangKa handles by fetching the
 * list again. On any other code the dialog stays open so the password can be retried.
 */
package com.example.zheng.great.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.MyCardListBean;
import com.example.zheng.great.bean.OrderOverBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.view.dialog.InputDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class BankCardAdapter extends CommonAdapter<MyCardListBean.DataBean> {
    private Context context;
    private Activity activity;
    private String token;
    private String uid;
    /**
     * This constructor leaves activity, token and uid unset. The delete flow reads activity and
     * token, so it needs the six-argument constructor.
     */
    public BankCardAdapter(Context context, int layoutId, List<MyCardListBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public BankCardAdapter(Context context, int layoutId, List<MyCardListBean.DataBean> datas,Activity activity,String token,String uid) {
        super(context, layoutId, datas);
        this.context = context;
        this.activity = activity;
        this.token=token;
        this.uid=uid;
    }

    @Override
    public void convert(final ViewHolder holder, final MyCardListBean.DataBean data) {
        // The name and number are shown exactly as the server sent them.
        holder.setText(R.id.mingzi,data.getCard_name());
        holder.setText(R.id.tv_card,data.getCard_num());
        ImageView iv_back=holder.getView(R.id.iv_back);
        // The image source is whatever getPics returns, loaded into iv_back.
        Glide.with(mContext)
                .load(data.getPics())
                .into(iv_back);

        holder.setOnClickListener(R.id.btn_unite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity must be a FragmentActivity, or this cast throws when the delete
                // button is tapped.
                new InputDialog.Builder((FragmentActivity) activity)
                        .setTitle("删除卡片")
                        .setContent("")
                        .setHint("请输入密码")
                        // 确定按钮文本
                        .setConfirm("确定")
                        .setCancel("取消")
                        // 设置点击按钮后不关闭对话框
                        .setAutoDismiss(false)
                        .setListener(new InputDialog.OnListener() {

                            @Override
                            public void onConfirm(Dialog dialog, String content) {
                               // An empty password only shows a toast and keeps the dialog open,
                               // because auto-dismiss is off.
                               if(TextUtils.isEmpty(content)){
                                   Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                               }else {
                                  // data is the final item captured for this row, so each row's
                                  // button deletes its own card's cid.
                                  myCardDel(data.getCid(),dialog,content);
                               }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 删除银行卡
     */
    private void myCardDel(int cid, final Dialog dialog, String content) {
        ApiService mInstance = ApiService.Instance();
        Map<String, String> parms = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        // HTTP header names are case-insensitive, so this matches the "X-token" header that
        // YinHangKa sends.
        head.put("X-Token", token);
        parms.put("cid",cid+"");
        parms.put("tradepassword",content);
        String url="https://www.freight-app.example/api/bankcard/myCardDel";
        mInstance.okHttpPost(url, parms, head, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                try {
                    OrderOverBean orderOverBean = new Gson().fromJson(response,OrderOverBean.class);

                    // The dialog is dismissed only on success, so a wrong password leaves it open
                    // for another try.
                    if(orderOverBean.getCode().equals("200")) {
                        dialog.dismiss();

                        Toast.makeText(mContext, orderOverBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // Type 40 is the value YinHangKa listens for to reload its card list.
                        EventBus.getDefault().post(new ConstantEvent(40));
                    }else {
                        Toast.makeText(mContext, orderOverBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A malformed response or a null code shows the parse-error toast, and the
                    // dialog stays open.
                    e.printStackTrace();
                    Toast.makeText(mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {
                // Network errors also leave the dialog open, so the user can confirm again.
                e.printStackTrace();
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
