/*
 * Binds a list of logistics company entries into car_item rows and wires each row's controls to
 * actions. Those actions open the company detail screen, open the route screen with the company's
 * coordinates, open the dialer with its mobile number, or send a collect or cancel request.
 * setList must supply the data before the RecyclerView asks for the count, and setSomeParameter
 * must supply token, uid and operation before a row is tapped. The collect request goes through
 * ApiService's POST helper; a parsed reply shows the server message and posts a ConstantEvent on
 * the default EventBus. The tag given at construction picks each row's icon, and isCollect is
 * forwarded unchanged to the detail screen.
 */
package com.example.zheng.great.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.example.zheng.great.activity.CompanyDetailsActivity;
import com.example.zheng.great.activity.PathDetailsActivity;
import com.example.zheng.great.bean.LogisticsSourceLists;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class FragemtnAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Selects the row mode: "1" gives each row the add icon and "2" the delete icon; both set the
     * same label, and any other value leaves icon and label as the layout defines them.
     */
    private String tag;
    private List<LogisticsSourceLists.DataBean> carBeans;
    /**
     * Not read here; it is forwarded unchanged as the "isCollect" extra of the company detail
     * screen.
     */
    private String isCollect;
    private String token;
    private int uid;
    private String operation;

    /**
     * Supplies the login token, user id and collect operation used by isCollect and addFamiliar;
     * until it is called token and operation are null and uid is 0, so it should run before any
     * row can be tapped.
     */
    public void setSomeParameter(String token, int uid, String operation){
        this.token = token;
        this.uid = uid;
        this.operation = operation;
    }

    public FragemtnAllAdapter(Context context, String tag, String isCollect){

        this.context = context;
        this.tag = tag;
        this.inflater = LayoutInflater.from(context);
        this.isCollect = isCollect;
    }

    /**
     * Keeps the caller's list itself rather than a copy and does not notify the RecyclerView, so
     * the caller must refresh the adapter after calling it.
     */
    public void setList(List<LogisticsSourceLists.DataBean> carBeans) {
        this.carBeans = carBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving the attaching to the RecyclerView.
        View itemView = inflater.inflate(R.layout.car_item, parent, false);

        return new ChildViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever creates ChildViewHolder.
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            Log.d("TAG", carBeans.get(position).getId() + "");
            if (tag.equals("2")) {
                childViewHolder.addAndDelete.setText("意向物流");
                childViewHolder.jia.setImageResource(R.drawable.icon_delete);
            } else if (tag.equals("1")) {
                childViewHolder.addAndDelete.setText("意向物流");
                childViewHolder.jia.setImageResource(R.drawable.add_jia);
            }
            Glide.with(context).load(carBeans.get(position).getThumb()).into(childViewHolder.img_gs);
            childViewHolder.name.setText(carBeans.get(position).getEnterprise_name());
            childViewHolder.add_text.setText(carBeans.get(position).getAddress());
            // The distance is printed as the bean returns it between the fixed prefix and unit,
            // e.g. a distance of 5.3 shows as 离我5.3公里.
            childViewHolder.jv.setText("离我" + carBeans.get(position).getDistance() + "公里");
            childViewHolder.pai.setText("企业类型:" + carBeans.get(position).getEnterprise_type());
            childViewHolder.che.setText("主营产品:" + carBeans.get(position).getProd_main());

            // Listeners read carBeans at the position captured at bind time; the operation comes
            // from setSomeParameter, so every row sends the same kind of request, and a tag other
            // than "1" or "2" makes the tap do nothing.
            childViewHolder.li.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tag.equals("1")) {
                        isCollect(carBeans.get(position).getId() + "", operation);
                    } else if (tag.equals("2")) {
                        isCollect(carBeans.get(position).getId() + "", operation);
                    }
                }
            });

            childViewHolder.addAndDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFamiliar(carBeans.get(position).getId());
                }
            });

            childViewHolder.path_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PathDetailsActivity.class);
                    // Coordinates are sent as strings, and the route screen always receives tag
                    // "2" from this adapter.
                    intent.putExtra("lat", carBeans.get(position).getLat() + "");
                    intent.putExtra("lng", carBeans.get(position).getLng() + "");
                    intent.putExtra("tag", "2");
                    intent.putExtra("name", carBeans.get(position).getEnterprise_name() + "");
                    context.startActivity(intent);
                }
            });

            /**
             * 打电话
             */
            childViewHolder.li2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the NEW_TASK
                    // flag lets the context start it even when it is not an Activity.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + carBeans.get(position).getMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CompanyDetailsActivity.class);
                    intent.putExtra("id", carBeans.get(position).getId() + "");
                    intent.putExtra("companyName", carBeans.get(position).getEnterprise_name() + "");
                    intent.putExtra("isCollect", isCollect);
                    context.startActivity(intent);
                }
            });
    }

    /**
     * Only the login check is made: an empty token shows a prompt, and with a non-empty token the
     * method has no effect.
     */
    private void addFamiliar(int id) {
        if (token.isEmpty()) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a borderless dialog built from the showdialog layout and sized to a share of the
     * screen; outside taps do not close it, and the Handler, created without a Looper argument and
     * so bound to the calling thread, must run on the main thread to cancel it 2000 ms after it
     * appears.
     */
    private void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.showdialog, null);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        //2000毫秒之后，取消显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.cancel();
            }
        }, 2000);

        //设置dialog大小
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // On a 1080 x 1920 screen the dialog becomes 810 px wide and 153 px high, since 1920 ×
        // 0.08 = 153.6 is cut to 153 by the int cast.
        p.width = (int) (width * 0.75);    //宽度设置为屏幕的0.75
        p.height = (int) (height * 0.08);
        dialog.setCanceledOnTouchOutside(false);
        // The new size takes effect only once the changed attributes are written back to the
        // window.
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public int getItemCount() {
        // Requires setList to have run with a non-null list before the RecyclerView asks for the
        // count.
        return carBeans.size();
    }

    /**
     * Looks up every row view once per holder so that binds only set content and listeners.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_gs;
        private TextView name;
        private TextView add_text;
        private TextView jv;
        private TextView pai;
        private TextView che;
        private TextView addAndDelete;
        private LinearLayout path_linear;
        private LinearLayout li2;
        private LinearLayout li;
        private ImageView jia;


        public ChildViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            add_text = (TextView) itemView.findViewById(R.id.add_text);
            jv = (TextView) itemView.findViewById(R.id.jv);
            img_gs = (ImageView) itemView.findViewById(R.id.img_gs);
            pai = (TextView) itemView.findViewById(R.id.pai);
            che = (TextView) itemView.findViewById(R.id.che);
            addAndDelete = itemView.findViewById(R.id.add_delete_text);
            path_linear = itemView.findViewById(R.id.path_linear);
            li2 = itemView.findViewById(R.id.li2);
            jia = itemView.findViewById(R.id.jia);
            li = itemView.findViewById(R.id.li);
        }
    }

    /**
     * 更改该公司收藏状态
     */
    private void isCollect(final String id, final String operation){
        // The request carries four string fields; uid is turned into a string, while token,
        // operation and id are passed as given.
        ApiService apiService = ApiService.Instance();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("uid", uid + "");
        map.put("operation", operation);
        map.put("id", id);

        String url = "https://www.freight.example/Driverinfo/isCollect";
        apiService.okHttpPost(url, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure only a toast is shown and no event is posted, so listeners are not
                // told.
                Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Only the msg field of the reply is used; if parsing or the toast throws, the
                    // exception is printed and no event is posted.
                    UpUserImageBean upUserImageBean = new Gson().fromJson(response, UpUserImageBean.class);
                    Toast.makeText(context, upUserImageBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // ConstantEvent 14 follows an "add" and 15 a "cancel"; any other operation
                    // posts nothing, though the message is still shown.
                    if(operation.equals("add")){
                        EventBus.getDefault().post(new ConstantEvent(14));
                    }else if(operation.equals("cancel")){
                        EventBus.getDefault().post(new ConstantEvent(15));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
