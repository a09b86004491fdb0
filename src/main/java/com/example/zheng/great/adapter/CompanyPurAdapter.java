/*
 * Backs a RecyclerView of pur_item rows and can add an entry to a collection over the network. The
 * caller supplies entries with setList, credentials and a collection type with setTokenAndUid, and
 * a display mode with setShowType. addCollectMethod sends the token, uid, the entry's id and the
 * type to add_collect through RetrofitUtils. The request runs on an RxJava io thread and reports
 * back on the main thread.
 */
package com.example.zheng.great.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.Fragment_qiugou_Bean;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CompanyPurAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * token, uid and type stay null until setTokenAndUid runs, so it must be called before any
     * add_collect request.
     */
    private String token;
    private List<Fragment_qiugou_Bean.DataBean.ListsBean> list;
    private Number uid;
    private String type;
    private int showType;

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public CompanyPurAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Fragment_qiugou_Bean.DataBean.ListsBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.pur_item, null);
        RecyclerView.ViewHolder viewHolder = new PurViewHolder(view);
        return viewHolder;
    }

    /**
     * The int uid is boxed into an Integer and kept as a Number.
     */
    public void setTokenAndUid(String token, int uid, String type) {
        this.token = token;
        this.uid = uid;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PurViewHolder holder1 = (PurViewHolder) holder;
    }

    /**
     * Adds the entry at position to the collection, so list must hold that position. The server's
     * msg is shown as a toast, and a failed request shows "收藏失败".
     */
    private void addCollectMethod(int position) {
        // The id is joined to "" so an id of 42 goes out as "42". subscribeOn moves the request
        // off the main thread, and observeOn brings the results back to it so the Toast calls in
        // onNext and onError run on the UI thread.
        RetrofitUtils.apiService().add_collect(token, uid, "" + list.get(position).getId(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpUserImageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpUserImageBean bean) {
                        // Joining to "" means a null msg is shown as the text "null".
                        Toast.makeText(context, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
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
        // The count is fixed at five and does not depend on list.
        return 5;
    }

    /**
     * 求购 采购
     */
    class PurViewHolder extends RecyclerView.ViewHolder {
        private TextView region, count, time, texture, producing_area, goodclass, specification;
        private LinearLayout my_collect_linear;
        private ImageView collect_img;
        private TextView collect_text;

        /**
         * Each pur_item view is looked up once per holder, so later binds need no lookups.
         */
        public PurViewHolder(View itemView) {
            super(itemView);
            goodclass = itemView.findViewById(R.id.type_name);
            region = itemView.findViewById(R.id.region_text);
            texture = itemView.findViewById(R.id.texture_text);
            count = itemView.findViewById(R.id.count_text);
            time = itemView.findViewById(R.id.time_text);
            producing_area = itemView.findViewById(R.id.producing_area_text);
            specification = itemView.findViewById(R.id.specification_text);
            collect_text = itemView.findViewById(R.id.collect_text);
            collect_img = itemView.findViewById(R.id.collect_img);
            my_collect_linear = itemView.findViewById(R.id.my_collect_linear);
        }
    }
}
