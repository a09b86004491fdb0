/*
 * Binds a list of car records to RecyclerView rows built from car_item and lets the user act on
 * each row. Tapping the avatar opens the driver detail screen, tapping the phone area opens the
 * dialer, and tapping the action area toggles the row's is_scar state. The toggle goes through
 * ownScar or delScar, chosen by is_scar. Each sends an HTTP POST with the token kept in the User
 * preferences, and on success posts ConstantEvent(16) on EventBus. addFamiliar is a separate
 * Retrofit request that uses the token and uid stored by setSomeParameter and posts ConstantEvent
 * 11 or 12.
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
import com.google.gson.JsonParseException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String tag;
    private Context context;
    private LayoutInflater inflater;
    /**
     * These three are set only by setSomeParameter and read by addFamiliar; token must be non-null
     * before addFamiliar runs, since addFamiliar calls isEmpty on it.
     */
    private int uid;
    private String token;
    private String operation;
    /**
     * Held by reference; rows read it when a click happens, so later changes to this list are seen
     * by clicks even before a rebind.
     */
    private List<CarListBean.DataBean> carBeans;

    /**
     * Has no effect on binding or on ownScar/delScar, which read the token from SharedPreferences
     * instead.
     */
    public void setSomeParameter(String token, int uid, String operation){
        this.token = token;
        this.uid = uid;
        this.operation = operation;
    }

    /**
     * The inflater is built once from context and reused for every row in onCreateViewHolder.
     */
    public CarAdapter(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Calls no notify method, so visible rows change only after the caller notifies the adapter.
     */
    public void setList(List<CarListBean.DataBean> carBeans) {
        this.carBeans = carBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.car_item, viewGroup, false);
        return new CarAdapter.ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast holds because onCreateViewHolder only ever returns ChildViewHolder.
        CarAdapter.ChildViewHolder holder = (CarAdapter.ChildViewHolder) viewHolder;
        holder.img_gs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverDetailsOneActivity.class);
                // The id travels as a String extra, e.g. id 42 becomes "42".
                intent.putExtra("id", "" + carBeans.get(i).getId());
                context.startActivity(intent);
            }
        });
        holder.name.setText(carBeans.get(i).getUsername());
        // Plate and load share one label: e.g. plate P1 and load 5 give the plate prefix, P1, two
        // spaces, the load prefix, 5, then the unit suffix.
        holder.pai.setText("牌照:" + carBeans.get(i).getPlate() + "  载重:" + carBeans.get(i).getLoad() + "吨");
        // Length and model are joined with no separator, so length 9.6 and model M show as 9.6M
        // after the prefix.
        holder.che.setText("车辆:" + carBeans.get(i).getCar_length() + carBeans.get(i).getCar_model());
        // Glide loads the avatar asynchronously with the shared GlideUtil.options, and a new
        // request into the same ImageView replaces the one left by a recycled row.
        Glide.with(context).load(carBeans.get(i).getAvatar()).apply(GlideUtil.options).into(holder.img_gs);
        holder.li2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; NEW_TASK lets startActivity work when context is not an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + carBeans.get(i).getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // is_scar values other than 0 and 1 match neither branch, so the label and icon stay as
        // the recycled view last had them, and the click below then does nothing.
        if (carBeans.get(i).getIs_scar() == 0) {
            holder.addAndDelete.setText("添加熟车");
            holder.jia.setImageResource(R.drawable.add_jia);
        } else if (carBeans.get(i).getIs_scar() == 1) {
            holder.addAndDelete.setText("取消熟车");
            holder.jia.setImageResource(R.drawable.icon_delete);
        }
        holder.li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is chosen from is_scar at click time: 0 sends the set request for
                // this id and 1 sends the delete request.
                if (carBeans.get(i).getIs_scar() == 0) {
                    ownScar("" + carBeans.get(i).getId());
                } else if (carBeans.get(i).getIs_scar() == 1) {
                    delScar("" + carBeans.get(i).getId());
                }
            }
        });
    }

    /**
     * Looks up every row view once per holder so that binding only sets values; an id missing from
     * car_item leaves its field null.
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
     * The operation parameter shadows the field of the same name, so the value stored by
     * setSomeParameter is not read here; token and uid still come from the fields.
     */
    private void addFamiliar(int carId, final String operation) {
        // An empty token stops here with a toast, and no request is sent.
        if (token.isEmpty()) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Observable<UpUserImageBean> call = RetrofitUtils.apiService().add_delete_familiar(token, uid,
                operation, carId);
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can show toasts directly.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpUserImageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpUserImageBean upUserImageBean) {
                        // Success is the string code "200". After the server message is toasted,
                        // operation "add" posts 11, "cancel" posts 12 and any other value posts
                        // nothing. Other codes only toast the message.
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
                        // Errors are only logged, so the user sees nothing.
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
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread
        // such as the main thread; the dialog is cancelled 2000 ms later.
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

        // The size is applied after show(); e.g. a 1080x1920 screen gives 810 by 153 pixels, since
        // the casts truncate 153.6.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (width * 0.75);
        params.height = (int) (height * 0.08);
        // Touches outside do not dismiss it, which leaves the timer to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public int getItemCount() {
        // Calls size() on the list, so setList must have supplied a non-null list before
        // RecyclerView first asks.
        return carBeans.size();
    }

    /* 标记为熟车的接口 */
    private void ownScar(String car_id) {
        // The token comes from the User preferences, not from the token field; when none is stored
        // the header carries the literal text Null.
        SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);

        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        // The id goes in params and the token in the X-token header.
        params.put("car_id", car_id);
        headers.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight-service.example/api/drivers/set_scar", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Log.i("ownScar", response);
                final BaseBean bean = parseBean("ownScar", response);
                // A null bean, e.g. from an empty body, ends the callback without any toast.
                if (bean == null) {
                    return;
                }
                // On success ConstantEvent(16) is posted before the toast. A network failure
                // shows a toast.
                if (bean.getCode().equals("200")) {
                    EventBus.getDefault().post(new ConstantEvent(16));
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** The reply as a BaseBean, or null when it is empty or not JSON (logged under tag). */
    private static BaseBean parseBean(String tag, String response) {
        try {
            // Malformed JSON raises JsonSyntaxException, a subclass of JsonParseException, and is
            // caught; other exceptions still propagate.
            return new Gson().fromJson(response, BaseBean.class);
        } catch (JsonParseException e) {
            Log.d(tag, "parse error " + e.getMessage());
            return null;
        }
    }

    /* 删除熟车接口 */
    private void delScar(String car_id) {
        // Sends the same request as ownScar to the delete endpoint, with the same token fallback
        // and result handling.
        SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);

        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        params.put("car_id", car_id);
        headers.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight-service.example/api/drivers/del_scar", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Log.i("delScar", response);
                final BaseBean bean = parseBean("delScar", response);
                if (bean == null) {
                    return;
                }
                if (bean.getCode().equals("200")) {
                    // ownScar posts the same code 16, so a listener cannot tell from the event
                    // alone which request succeeded.
                    EventBus.getDefault().post(new ConstantEvent(16));
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // Any code other than "200" toasts the server message but posts no event.
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
