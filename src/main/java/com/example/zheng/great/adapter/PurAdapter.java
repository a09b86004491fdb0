/*
 * Shows purchase-request entries in a RecyclerView, each with type, address, material, quantity,
 * time and specification texts, a collect label and a tap that opens AskToBuyDetailsActivity.
 * Callers set the data with setList, the credentials and item type with setTokenAndUid, and the
 * mode with setShowType before rows are bound or tapped, because binding and the collect request
 * read these fields directly. Tapping the collect label sends an add_collect request through
 * Retrofit and RxJava, and the server's message is shown in a toast.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.AskToBuyDetailsActivity;
import com.example.zheng.great.bean.Fragment_qiugou_Bean;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PurAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    class  PurViewHolder extends RecyclerView.ViewHolder{

        private TextView goodclass;
        private TextView region;

        private TextView texture;                //材质
        private TextView count;
        private TextView time;

        private TextView producing_area;
        private TextView specification;
        private TextView collect_text;
        private ImageView collect_img;

        private LinearLayout my_collect_linear;
        private LinearLayout ll_qiugou;
        private LinearLayout ll_gongying;
        private LinearLayout ll_gongying_img;

        public PurViewHolder( View itemView) {
            super(itemView);

            this.goodclass= itemView.findViewById(R.id.type_name);
            this.region =  itemView.findViewById(R.id.region_text);

            this.texture = itemView.findViewById(R.id.texture_text);

            this.count = itemView.findViewById(R.id.count_text);
            this.time = itemView.findViewById(R.id.time_text);

            this.producing_area = itemView.findViewById(R.id.producing_area_text);
            this.specification = itemView.findViewById(R.id.specification_text);

            this.collect_text = itemView.findViewById(R.id.collect_text);
            this.collect_img = itemView.findViewById(R.id.collect_img);

            this.my_collect_linear = itemView.findViewById(R.id.my_collect_linear);

            this.ll_qiugou = itemView.findViewById(R.id.ll_qiugou);
            this.ll_gongying = itemView.findViewById(R.id.ll_gongying);
            this.ll_gongying_img = itemView.findViewById(R.id.ll_gongying_img);



        }



    }

    public PurAdapter(Context context){
        this.context=context;


    }
        /**
         * Stores the list by reference. setList does not notify the adapter, so the caller must
         * trigger a redraw after replacing the list.
         */
        private List<Fragment_qiugou_Bean.DataBean.ListsBean> list;           //传递的集合数据
    public void setList(List<Fragment_qiugou_Bean.DataBean.ListsBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_ attributes on the root of pur_item are not
        // applied.
        View view=View.inflate(context,R.layout.pur_item,null);
        PurViewHolder holder=new PurViewHolder(view);
        return holder;
    }

    private String token;
    /**
     * Boxed from the int passed to setTokenAndUid and sent as is in the collect request.
     */
    private Number uid;
    private String type;
    public void setTokenAndUid(String token,int uid,String type){
        this.token=token;
        this.uid=uid;
        this.type=type;
    }

    /**
     * A value of 1 hides my_collect_linear on bound rows. The value is also passed to the detail
     * screen as the showtype extra.
     */
    private int showType;
    public void setShowType(int showType) {
        this.showType = showType;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {



        PurViewHolder holder1= (PurViewHolder) holder;
        // Chooses which of the three section layouts shows for positions 0, 1 and 2. From position
        // 3 on, these visibilities are not set here and stay as the reused view last had them.
        if(position==0){
            holder1.ll_qiugou.setVisibility(View.VISIBLE);
            holder1.ll_gongying.setVisibility(View.GONE);
            holder1.ll_gongying_img.setVisibility(View.GONE);
        }else if(position==1) {
            holder1.ll_qiugou.setVisibility(View.GONE);
            holder1.ll_gongying.setVisibility(View.VISIBLE);
            holder1.ll_gongying_img.setVisibility(View.GONE);
        }else if(position==2) {
            holder1.ll_qiugou.setVisibility(View.GONE);
            holder1.ll_gongying.setVisibility(View.GONE);
            holder1.ll_gongying_img.setVisibility(View.VISIBLE);
        }

        // With no attribute list, only the showType hiding is applied: this row gets no texts and
        // no click handlers.
        if(list.get(position).getAttribute()==null){

                if(showType==1){
                    holder1.my_collect_linear.setVisibility(View.GONE);
                }

        }else {

                    if (showType == 1){
                        holder1.my_collect_linear.setVisibility(View.GONE);
                    }
                    //如果是0则为已收藏
                    if (list.get(position).getIs_collect() == 0) {
                        holder1.collect_text.setText("已收藏");
                        Glide.with(context).load(R.drawable.shou).into(holder1.collect_img);
                    } else {
                        //否则为未收藏
                        holder1.collect_text.setText("收藏");
                        Glide.with(context).load(R.drawable.shou_sele).into(holder1.collect_img);
                    }
                    // Attribute entries are used by index: 3 for count, 2 for specification and 1
                    // for texture. The list therefore needs at least four entries, and index 0 is
                    // never shown.
                    holder1.count.setText(list.get(position).getAttribute().get(3));
                    holder1.time.setText(""+list.get(position).getRelease_time());

                    // Producing area is fixed text and does not come from the entry.
                    holder1.producing_area.setText("产地:暂无");
                    holder1.goodclass.setText(""+list.get(position).getType_name());

                    holder1.region.setText(""+list.get(position).getAddress_ship());
                    holder1.specification.setText(list.get(position).getAttribute().get(2));

                    holder1.texture.setText(list.get(position).getAttribute().get(1));

                // Captures the bound position, so the entry collected is the one at that index
                // when the row was bound.
                holder1.collect_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击收藏文字添加收藏
                        addCollectMethod(position);
                    }
                });
                holder1.itemView.setOnClickListener(new View.OnClickListener() {                                       //添加一个点击事件



                    @Override
                    public void onClick(View view) {

                            // The detail screen receives the entry id under "id" and the current
                            // showType under "showtype". The toast that follows depends only on
                            // the position.
                            Intent intent = new Intent(context, AskToBuyDetailsActivity.class);
                            intent.putExtra("id",list.get(position).getId());
                            intent.putExtra("showtype",showType);
                            context.startActivity(intent);


                        if(position==0){
                            Toast.makeText(context, "求购", Toast.LENGTH_SHORT).show();          //点击出现吐司
                        }else if(position==1){
                            Toast.makeText(context, "供应", Toast.LENGTH_SHORT).show();          //点击出现吐司
                        }else if(position==2){
                            Toast.makeText(context, "供应带图片", Toast.LENGTH_SHORT).show();          //点击出现吐司
                        }
                    }
                });

        }


    }

    private void addCollectMethod(int i) {
        // Sends token, uid, the entry id as a string, and type. The request runs on the io
        // scheduler and the reply is handled on the main thread so the toasts can be shown. On
        // success only the server's message appears; neither the row's label nor getIs_collect()
        // changes here.
        RetrofitUtils.apiService().add_collect(token,uid,""+list.get(i).getId(),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpUserImageBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UpUserImageBean upUserImageBean) {
                Toast.makeText(context, ""+upUserImageBean.getMsg(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Having no list yet gives zero rows, so the adapter can be attached before setList is
        // called.
        if (list==null){
            Log.d("TAG", "list==null");
            return 0;
        }

        return list.size();
    }



}
