/*
 * Binds car records to car_item rows, showing every row with the cancel label and delete icon
 * whatever its is_scar value. Tapping the avatar opens the driver detail screen, tapping the phone
 * area opens the dialer, and tapping the action area always calls delScar. delScar posts the car
 * id with the X-token from the User preferences, and on code 200 posts ConstantEvent(16) on
 * EventBus. setList must supply the list before RecyclerView counts items. ownScar and the
 * Retrofit-based addFamiliar are further request helpers; addFamiliar uses the token and uid from
 * setSomeParameter.
 */
package com.example.zheng.great.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.DriverDetailsOneActivity;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.CarListBean;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.GlideUtil;
import com.example.zheng.great.utils.RetrofitUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class CarOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String tag;
    private Context context;
    private LayoutInflater inflater;
    /**
     * These three are set only by setSomeParameter and read by addFamiliar; token must be non-null
     * before addFamiliar runs.
     */
    private int uid;
    private String token;
    private String operation;
    /**
     * Held by reference; click handlers read it at click time, so later changes to it reach clicks
     * before any rebind.
     */
    private List<CarListBean.DataBean> carBeans;

    /**
     * Does not affect binding, ownScar or delScar, which take their token from SharedPreferences.
     */
    public void setSomeParameter(String token, int uid, String operation){
        this.token = token;
        this.uid = uid;
        this.operation = operation;
    }

    public CarOneAdapter(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Calls no notify method, so the caller must notify the adapter for visible rows to change.
     */
    public void setList(List<CarListBean.DataBean> carBeans) {
        this.carBeans = carBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent supplies
        // layout params.
        View view = inflater.inflate(R.layout.car_item, viewGroup, false);
        return new CarOneAdapter.ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        CarOneAdapter.ChildViewHolder holder = (CarOneAdapter.ChildViewHolder) viewHolder;
        holder.img_gs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverDetailsOneActivity.class);
                // The id is sent as a String extra, e.g. 42 becomes "42".
                intent.putExtra("id", "" + carBeans.get(i).getId());
                context.startActivity(intent);
            }
        });
        holder.name.setText(carBeans.get(i).getUsername());
        // Only the plate is shown here; this label carries no load value.
        holder.pai.setText("牌照:" + carBeans.get(i).getPlate());
        // Length and model are joined without a separator, e.g. 9.6 and M give 9.6M.
        holder.che.setText("车辆:" + carBeans.get(i).getCar_length() + carBeans.get(i).getCar_model());
        Glide.with(context).load(carBeans.get(i).getAvatar()).apply(GlideUtil.options).into(holder.img_gs);
        holder.li2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in without placing the call;
                // NEW_TASK lets startActivity work from a non-Activity context.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + carBeans.get(i).getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // The label and icon are fixed; is_scar is not read here, so every row offers only
        // removal.
        holder.addAndDelete.setText("取消熟车");
        holder.jia.setImageResource(R.drawable.icon_delete);
        holder.li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap sends the delete request for this row's id, whatever is_scar holds.
                delScar(""+carBeans.get(i).getId());
            }
        });
    }

    /**
     * Caches every row view once per holder; a missing id in car_item leaves its field null.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView add_text;
        private TextView jv;
        private ImageView img_gs;
        private TextView pai;
        private TextView che;
        private TextView addAndDelete;
        private LinearLayout path_linear;
        private LinearLayout li2;
        private ImageView jia;
        private LinearLayout li;

        public ChildViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            add_text = view.findViewById(R.id.add_text);
            jv = view.findViewById(R.id.jv);
            img_gs = view.findViewById(R.id.img_gs);
            pai = view.findViewById(R.id.pai);
            che = view.findViewById(R.id.che);
            addAndDelete = view.findViewById(R.id.add_delete_text);
            path_linear = view.findViewById(R.id.path_linear);
            li2 = view.findViewById(R.id.li2);
            jia = view.findViewById(R.id.jia);
            li = view.findViewById(R.id.li);

        }
    }

    /**
     * The operation parameter shadows the field, so the stored operation is not used here.
     */
    private void addFamiliar(int carId, final String operation) {
        // An empty token shows a toast and returns before any request.
        if (token.isEmpty()) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Observable<UpUserImageBean> call = RetrofitUtils.apiService().add_delete_familiar(token, uid,
                operation, carId);
        // Work runs on the io scheduler and callbacks arrive on the main thread, so toasts can be
        // shown directly.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpUserImageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpUserImageBean upUserImageBean) {
                        // On code "200" the message is toasted, then "add" posts 11, "cancel"
                        // posts 12 and other operations post nothing.
                        if (upUserImageBean.getCode().equals("200")) {
                            Toast.makeText(context, upUserImageBean.getMsg(), Toast.LENGTH_SHORT).show();
                            if (operation.equals("add")) {
                                EventBus.getDefault().post(new ConstantEvent(11));
                            } else if (operation.equals("cancel")) {
                                EventBus.getDefault().post(new ConstantEvent(12));
                            }

                        } else {
                            Toast.makeText(context, upUserImageBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged.
                        Log.d("TAG", operation + " onError" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /* 显示一个两秒后自动关闭的提示对话框 */
    private void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.showdialog, null);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Handler binds to the calling thread's looper; the dialog is cancelled 2000 ms after
        // showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.cancel();
            }
        }, 2000);

        int width;
        int height;
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        // e.g. a 1080x1920 screen gives a dialog of 810 by 153 pixels after truncation of 153.6.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (width * 0.75);
        params.height = (int) (height * 0.08);
        // Outside touches do not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public int getItemCount() {
        // Requires setList to have supplied a non-null list first.
        return carBeans.size();
    }

    /* 标记为熟车的接口 */
    private void ownScar(String car_id) {
        // Uses the token from the User preferences, falling back to the literal Null; its
        // onFailure does nothing.
        SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);

        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        params.put("car_id", car_id);
        headers.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight-service.example/api/drivers/set_scar", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i("ownScar", response);
                final BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                // Code "200" posts ConstantEvent(16) and then toasts; any other code only toasts
                // the server message.
                if (bean.getCode().equals("200")) {
                    EventBus.getDefault().post(new ConstantEvent(16));
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /* 删除熟车接口 */
    private void delScar(String car_id) {
        // Reads the token from the User preferences, so setSomeParameter has no bearing on this
        // request.
        SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);

        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        params.put("car_id", car_id);
        headers.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight-service.example/api/drivers/del_scar", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The exception message is logged before the toast.
                Log.d("delScar", "onFailure " + e.getMessage());
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Log.i("delScar", response);
                final BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                // On success ConstantEvent(16) is posted before the toast. A failure shows a toast.
                if (bean.getCode().equals("200")) {
                    EventBus.getDefault().post(new ConstantEvent(16));
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
