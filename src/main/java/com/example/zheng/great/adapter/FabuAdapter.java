/*
 * Shows published goods sources as rows with the image, route, goods type, load, fee, loading time
 * and remarks, fed by setList and shaped by setType. A cancel link appears only when type is 2 and
 * the row's status is "1". Tapping it posts a cancel request with the stored token and uid, and a
 * response code of 0 posts ConstantEvent 43. Tapping the row body opens Find_Goods_DetailsActivity
 * with type, id, load and fee as string extras. The phone icon opens the dialer with a fixed
 * number.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.Find_Goods_DetailsActivity;
import com.example.zheng.great.bean.QxOrderBean;
import com.example.zheng.great.bean.SupplayOfGoodsBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class FabuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SupplayOfGoodsBean.DataBean> data;
    /**
     * Read both at bind time and at tap time. Changing it affects rows bound afterwards and the
     * type extra of any later detail tap.
     */
    private int type;
    private String uid;
    private String token;
    /**
     * Decides whether each row's delete_radiobut is visible.
     */
    private Boolean view_typpe=false;

    public FabuAdapter(Context context, String token,String uid) {
        this.context = context;
        this.token = token;
        this.uid = uid;
    }

    public void setList(List<SupplayOfGoodsBean.DataBean> data) {
        // Replaces the list without notifying the view. A null list yields zero rows through
        // getItemCount.
        this.data=data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.bu_item, null);
        ChildViewHolder childViewHolder = new ChildViewHolder(inflate);
        return childViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChildViewHolder mChildHolder = (ChildViewHolder) holder;
        Glide.with(context).load(data.get(position).getHead_img()).into(mChildHolder.img_gs);
        mChildHolder.tv_start_address.setText(data.get(position).getStart_address());
        mChildHolder.tv_end_address.setText(data.get(position).getEnd_address());
        mChildHolder.tv_type.setText("货物类型:"+data.get(position).getGoods_type());
        mChildHolder.tv_load.setText("货物体积:"+data.get(position).getLoad()+"吨");
        mChildHolder.tv_money.setText("运费金额:¥"+data.get(position).getFee());
        mChildHolder.tv_time.setText("装车时间:"+data.get(position).getStart_time());
        mChildHolder.add.setText(data.get(position).getRemarks());
         // A null status hides the cancel link, and checking for it first keeps status.equals from
         // being called on null.
         if(data.get(position).getStatus()==null){
             mChildHolder.delete.setVisibility(View.GONE);
         }else{
             int mtype = this.type;
             String status = data.get(position).getStatus();
             // With type 2, status "1" shows the link. Type 2 with status "3", or type 1 with
             // status "1", hides it and leaves any earlier listener unused.
             if(mtype==2&&status.equals("1")){//取消发货显示
                 mChildHolder.delete.setVisibility(View.VISIBLE);
                 mChildHolder.delete.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         qxorder(data.get(position).getId()+"");
                     }
                 });
             }else{
                 mChildHolder.delete.setVisibility(View.GONE);
             }
         }
         mChildHolder.iv_call_phone.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10000000000"));
                 // NEW_TASK is needed because context may not be an Activity.
                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 context.startActivity(intent);
             }
         });
        mChildHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, Find_Goods_DetailsActivity.class);
                // Every extra is a string built by concatenation, so the detail screen has to read
                // them with getStringExtra.
                it.putExtra("type",type+"");
                it.putExtra("id",data.get(position).getId()+"");
                it.putExtra("load",data.get(position).getLoad()+"");
                it.putExtra("money",data.get(position).getFee()+"");
                context.startActivity(it);
            }
        });
         // Visibility is set on every bind in both branches, so recycled rows always match the
         // current flag.
         if(view_typpe){
             mChildHolder.delete_radiobut.setVisibility(View.VISIBLE);
         }else {
             mChildHolder.delete_radiobut.setVisibility(View.GONE);
         }
    }

    @Override
    public int getItemCount() {
        // A list that was never set yields an empty view rather than an exception.
        if(data==null){
            return 0;
        }else {
            return data.size();
        }
    }
    //取消订单
    private void qxorder(String id) {
        // Sends token, uid and the source id as request parameters. The callback reports the
        // outcome and, on success, broadcasts event 43.
        ApiService mApiService=ApiService.Instance();
        HashMap<String, String> map=new HashMap<>();
        map.put("token",token);
        map.put("uid",uid);
        map.put("id",id);
        mApiService.okHttpPost("https://api.example/user/qxorder", map, new CallBackUtil.CallBackString() {
            // A network failure shows a short message to the user.
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(context,"取消订单失败，请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // The whole response is parsed with Gson, and code 0 means success. The server's
                // msg is toasted in both branches.
                QxOrderBean qxorder=new Gson().fromJson(response, QxOrderBean.class);
                if (qxorder.getCode()==0){
                    Toast.makeText(context,qxorder.getMsg(),Toast.LENGTH_SHORT).show();
                    // Event 43 lets subscribers react to the cancellation; the adapter itself
                    // leaves data and the rows unchanged.
                    EventBus.getDefault().post(new ConstantEvent(43));
                }else{
                    Toast.makeText(context,qxorder.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Caches each row's views by id at creation, so binding only sets contents, visibility and
     * listeners.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        private RadioButton delete_radiobut;
        private LinearLayout lin;
        private ImageView iv_call_phone;
        private ImageView img_gs;
        private TextView tv_start_address;
        private TextView tv_end_address;
        private TextView tv_type;
        private TextView tv_load;
        private TextView tv_money;
        private TextView tv_time;
        private TextView add;
        private TextView delete;

        public ChildViewHolder(View itemView) {
            super(itemView);
            delete_radiobut=(RadioButton) itemView.findViewById(R.id.delete_radiobut);
            lin=(LinearLayout) itemView.findViewById(R.id.lin);
            iv_call_phone=(ImageView) itemView.findViewById(R.id.iv_call_phone);
            img_gs=(ImageView) itemView.findViewById(R.id.img_gs);
            tv_start_address=(TextView) itemView.findViewById(R.id.tv_start_address);
            tv_end_address=(TextView) itemView.findViewById(R.id.tv_end_address);
            tv_type=(TextView) itemView.findViewById(R.id.tv_type);
            tv_load=(TextView) itemView.findViewById(R.id.tv_load);
            tv_money=(TextView) itemView.findViewById(R.id.tv_money);
            tv_time=(TextView) itemView.findViewById(R.id.tv_time);
            add=(TextView) itemView.findViewById(R.id.add);
            delete=(TextView) itemView.findViewById(R.id.delete);
        }
    }
}
