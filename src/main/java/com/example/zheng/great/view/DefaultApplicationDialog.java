/*
 * Collects a reason for one order and posts it through ApiService. The parameters are order_no,
 * uid and content, with the token sent in the X-token header. Confirm first checks the trimmed
 * text locally. For any response, the JSON msg is toasted, and the dialog closes only when code
 * equals "200". A failed request or an unparsable body leaves the dialog open with the text kept,
 * so the user can send again.
 */
package com.example.zheng.great.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Apply for breach of contract on a waybill (dialog_default_application): the user writes the
 * reason in ed_shu; confirm sends it for the order to api/order/ebay and closes the box on code
 * "200", cancel closes it.
 */
public class DefaultApplicationDialog extends Dialog {

    /**
     * All four values are captured by the click listener and read on each confirm, so the same
     * dialog can submit several times.
     */
    public DefaultApplicationDialog(final Context context, final String token, final String uid, final String orderNo) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_default_application);
        final EditText reason = findViewById(R.id.ed_shu);
        findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so an entry of only spaces counts as empty and is rejected before any
                // request is made.
                String content = reason.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "请输入违约申请的原因!", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("order_no", orderNo);
                params.put("uid", uid);
                params.put("content", content);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-token", token);
                ApiService.Instance().okHttpPost("https://www.freight.example/api/order/ebay", params, headers,
                        new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                Toast.makeText(context, "网络请求失败,申请未提交,请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // msg is shown whatever the code, so a refusal from the server
                                    // reaches the user. optString gives "" when msg is missing,
                                    // which shows an empty toast.
                                    Toast.makeText(context, json.optString("msg"), Toast.LENGTH_SHORT).show();
                                    // The code is compared as text: optString turns a numeric 200
                                    // into "200" too, so either form closes the dialog.
                                    if ("200".equals(json.optString("code"))) {
                                        dismiss();
                                    }
                                } catch (JSONException e) {
                                    // A body that is not JSON leaves the dialog open and keeps the
                                    // entered text.
                                    Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }
}
