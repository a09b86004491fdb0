/*
 * Binds cart items and drives quantity changes through a server call. Each row shows price, image,
 * spec, title, selection icon and quantity. The plus and minus buttons call modifyShoppingCart
 * with the new count, and on success the local item and quantity text are updated and a
 * ShoppingCartEvent carrying the row position and an action code is posted on EventBus. A tap on
 * the selection image posts code 1 at once, with no server call.
 */
package com.example.zheng.great.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.bean.Getshoppingcartlist;
import com.example.zheng.great.bean.ModifyShoppingCartBean;
import com.example.zheng.great.event.ShoppingCartEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class ShoppingCartAdapter extends CommonAdapter<Getshoppingcartlist.DataBean.ListBean> {

    private SharedPreferences sp;
    private Context context;

    public ShoppingCartAdapter(Context context, int layoutId, List<Getshoppingcartlist.DataBean.ListBean> datas,SharedPreferences sp) {
        super(context, layoutId, datas);
        this.sp = sp;
        this.context = context;
    }

    @Override
    public void convert(final ViewHolder holder, final Getshoppingcartlist.DataBean.ListBean cartBean) {
        // Captured once per bind; the listeners and the network callback below use this value even
        // if the row later moves.
        final int position = holder.getPosition();

        // Exchange type 0 shows points only and 1 shows points plus price. Any other value leaves
        // the previous text of a recycled row in place.
        if (cartBean.getExchange_type().equals("0")) {
            holder.setText(R.id.cartadapter_money, cartBean.getPoints() + "积分");
        } else if (cartBean.getExchange_type().equals("1")) {
            holder.setText(R.id.cartadapter_money, cartBean.getPoints() + "积分+￥"+cartBean.getPrice());
        }

        ImageView imageView = holder.getView(R.id.cartadapter_simp);
        // Glide is given the application-wide context from MyApp, not this adapter's context.
        Glide.with(MyApp.mContext).load(cartBean.getIcon()).into(imageView);
        holder.setText(R.id.cartadapterguige, cartBean.getIntroduction());
        holder.setText(R.id.cartadaptername, cartBean.getTitle());

        // The checked state lives on the item bean, so the radio image is redrawn from it on every
        // bind.
        if (cartBean.isChecked()) {
            holder.setImageDrawable(R.id.cartadapter_radio, mContext.getResources().getDrawable(R.drawable.cartxuanzhong));
        } else {
            holder.setImageDrawable(R.id.cartadapter_radio, mContext.getResources().getDrawable(R.drawable.cartyuan));
        }

        holder.setText(R.id.cartadapter_liang, cartBean.getNum() + "");
        holder.getView(R.id.cartadapter_liang);

        holder.setOnClickListener(R.id.imagecard, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShoppingCartEvent(position, 1));

            }
        });

        holder.setOnClickListener(R.id.cartadapter_jia, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the count one higher, e.g. 3 becomes "4". The bean keeps 3 until the
                // server answers with code 0.
                modifyShoppingCart(cartBean.getGoods_id() + "", cartBean.getId() + "", (cartBean.getNum() + 1) + "", "1", cartBean, position, holder);

            }
        });

        holder.setOnClickListener(R.id.cartadapter_jian, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Going below one is blocked locally, with a toast and no server call.
                if (cartBean.getNum() == 1) {
                    Toast.makeText(context, "商品数量为1,不能修改了!", Toast.LENGTH_SHORT).show();
                } else {
                    modifyShoppingCart(cartBean.getGoods_id() + "", cartBean.getId() + "", (cartBean.getNum() - 1) + "", "2", cartBean, position, holder);
                }

            }
        });
    }

    public void refreshAllData() {
        notifyDataSetChanged();
    }

    /**
     * 修改购物车
     */
    private void modifyShoppingCart(final String goodsId, final String
            id, final String num, final String types, final Getshoppingcartlist.DataBean.ListBean cartBean, final int position, final ViewHolder holder) {
        ApiService apiService = ApiService.Instance();
        // Token and uid come from the given SharedPreferences and fall back to the literal "Null"
        // when absent. types is used only when handling the response and is not sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", "Null"));

        params.put("uid", sp.getString("uid", "Null"));
        params.put("goods_id", goodsId);
        params.put("id",id);
        params.put("num", num);

        apiService.okHttpPost("https://shop.example/modifyShoppingCart", params, new CallBackUtil.CallBackString() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                try {
                    ModifyShoppingCartBean bean = new Gson().fromJson(response, ModifyShoppingCartBean.class);
                    // Code 0 is success. Any other code only shows the server message and leaves
                    // the bean and the quantity text unchanged.
                    if (bean.getCode() == 0) {
                        Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        if (types.equals("1")) {
                            // The plus path takes the count from the sent string, so the bean
                            // matches exactly what was requested.
                            cartBean.setNum(Integer.parseInt(num));
                            holder.setText(R.id.cartadapter_liang, cartBean.getNum() + "");
                            EventBus.getDefault().post(new ShoppingCartEvent(position, 3));
                        } else if (types.equals("2")) {
                            // The minus path decrements the bean itself instead of parsing num and
                            // never goes below one, e.g. a bean at 3, sent as "2", ends at 2.
                            if (cartBean.getNum() == 1) {
                                cartBean.setNum(1);
                            } else {
                                cartBean.setNum(cartBean.getNum() - 1);
                            }
                            //刷新移除控件
                            EventBus.getDefault().post(new ShoppingCartEvent(position, 2));
                            // Event code 2 is posted before this text update, but the bean is
                            // already decremented when it goes out.
                            holder.setText(R.id.cartadapter_liang, cartBean.getNum() + "");

                        }

                    } else {
                        Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A malformed response, or one that parses to a null bean, ends here and shows
                    // a parse error toast.
                    e.printStackTrace();
                    Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures are ignored, so the count stays as it was and no message is shown.
            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }


}
