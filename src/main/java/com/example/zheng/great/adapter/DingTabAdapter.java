/*
 * Binds order items priced in points to rows: the product image, name, cost in points, quantity
 * and a shipping status chosen by the item's flag. A tag is kept from construction, and setList
 * swaps the backing list. A private helper posts a confirm-receipt request with the stored token
 * and uid. When the response code is 0, it posts ConstantEvent 27 and shows the server's message.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.OrdergrouplistBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.GlideUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class DingTabAdapter extends CommonAdapter<OrdergrouplistBean.DataBean> {
    private String tag;

    public DingTabAdapter(Context context, int layoutId, List<OrdergrouplistBean.DataBean> mDatas,String tag) {
        super(context, layoutId, mDatas);
        this.tag = tag;
    }
    public void setList(List<OrdergrouplistBean.DataBean> list){
        // Only the reference is replaced; nothing here asks the list to redraw.
        this.mDatas = list;
    }
    @Override
    public void convert(ViewHolder holder, OrdergrouplistBean.DataBean item) {
        ImageView img_gs = holder.getView(R.id.img_gs);
        Glide.with(mContext).load(item.getPath()).apply(GlideUtil.options).into(img_gs);
        holder.setText(R.id.tv_title,item.getPro_name());
        holder.setText(R.id.tv_point,item.getAcount()+"积分");
        holder.setText(R.id.tv_nums,"x"+item.getNum()+"");
        // Flags 0, 1 and 2 map to not shipped, shipped and receipt confirmed, and each hides
        // btn_operation. Any other flag leaves the status text and the button untouched.
        if(item.getFlag()==0){
            holder.setText(R.id.tv_order_process,"未发货");
            holder.setVisible(R.id.btn_operation,false);
        }else if(item.getFlag()==1){
            holder.setText(R.id.tv_order_process,"已发货");
            holder.setVisible(R.id.btn_operation,false);
        }else if(item.getFlag()==2){
            holder.setText(R.id.tv_order_process,"已确认收货");
            holder.setVisible(R.id.btn_operation,false);
        }

    }
    private void qrsh(String id){
        SharedPreferences sp = mContext.getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService mApiService=ApiService.Instance();
        HashMap<String, String> map=new HashMap<>();
        // A missing preference falls back to the literal string "Null", which is then sent as the
        // parameter value.
        map.put("token",sp.getString("token","Null"));
        map.put("uid",sp.getString("uid","Null"));
        map.put("order_id",id);
        map.put("type","1");
        mApiService.okHttpPost("https://api.example/logistics/orderOverOne", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Code 0 counts as success, and event 27 lets subscribers react to the
                    // confirmed receipt. The server's msg is toasted in both branches.
                    if (jsonObject.getInt("code")==0){
                        EventBus.getDefault().post(new ConstantEvent(27));
                        Toast.makeText(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A malformed body, or a missing code or msg key, lands here and shows a
                    // parse-error toast instead of the server message.
                    e.printStackTrace();
                    Toast.makeText(mContext,"数据解析异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
