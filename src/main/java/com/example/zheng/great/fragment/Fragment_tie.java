/*
 * Lists ten identical sample company entries and offers a province, city and district picker in a
 * drop-down popup. initView loads the region tree from the province.json asset through Gson and
 * binds the views, and initData then wires the click handler and the list. Tapping the region bar
 * opens a popup with three four-column grids, one per level, and only one grid is visible at a
 * time. The grid adapters report taps through backPosition, which fills the next level, updates
 * the three labels and closes the popup after the last choice. Dismissing the popup restores full
 * window opacity.
 */
package com.example.zheng.great.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.SendAddressAdapterTie;
import com.example.zheng.great.adapter.TieAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ThreeLevelBean;
import com.example.zheng.great.bean.TieBean;
import com.example.zheng.great.interfaces.CallBackInterface;
import com.example.zheng.great.utils.GetJsonDataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Fragment_tie extends IBaseFragment implements View.OnClickListener, CallBackInterface {
    //数据
    private List<ThreeLevelBean> options1Items = new ArrayList<>();
    /**
     * Filled only once, when tieAdapter is first created.
     */
    private List<TieBean> tieBeans = new ArrayList<>();
    private PopupWindow popupWindow;
    private TieAdapter tieAdapter;
    private RecyclerView send_address_recy_one;
    private RecyclerView send_address_recy_two;
    private RecyclerView send_address_recy_three;
    private TextView please_select_text_one;
    private TextView please_select_text_two;
    private TextView please_select_text_three;
    /**
     * saa, saatwo and saathree drive levels 1, 2 and 3. saa being non-null also shows that the
     * popup has already been built.
     */
    private SendAddressAdapterTie saa;
    private SendAddressAdapterTie saatwo;
    private SendAddressAdapterTie saathree;
    private TextView province_text;
    private TextView city_text;
    private TextView district_text;
    private RecyclerView recycle_tie;
    private LinearLayout province_city_district_linear;
    private View view;

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is created, so this screen works only from local data.
        return null;
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter() {
        click();
        // The guard stops the ten sample rows from being added twice. The layout manager and
        // adapter are still set on every call, because recycle_tie may belong to a freshly bound
        // view.
        if (tieAdapter == null) {
            for (int i = 0; i < 10; i++) {
                tieBeans.add(new TieBean("大型设备运输、超限货物运输", "天津安邦物流", "生产企业", R.drawable.gs, "通辽市经济技术开发区"));
            }
            tieAdapter = new TieAdapter(getActivity(), tieBeans);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycle_tie.setLayoutManager(layoutManager);
        recycle_tie.setAdapter(tieAdapter);
    }

    private void click() {
        province_city_district_linear.setOnClickListener(this);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_tie;
    }

    @Override
    protected void initView(View v) {
        // Runs before the views are bound and needs the fragment attached, since getActivity
        // supplies access to the assets.
        initAssesData();
        view = v;
        recycle_tie = v.findViewById(R.id.recycle_tie);
        province_text = v.findViewById(R.id.province_text);
        city_text = v.findViewById(R.id.city_text);
        district_text = v.findViewById(R.id.district_text);
        province_city_district_linear = v.findViewById(R.id.province_city_district_linear);
    }

    @Override
    public void backV(Object o) {


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.province_city_district_linear) {
            showTopPopWindow();
        }
    }

    //数据开始

    private void initAssesData() {
        String json = new GetJsonDataUtil().getJson(getActivity(), "province.json");//获取assets目录下的json文件数据
        Log.d("TAG", json);
        List<ThreeLevelBean> jsonBean = parseData(json);//用Gson 转成实体
        options1Items.clear();
        // The list is cleared and refilled in place, so the adapters that already hold this list
        // see the new contents.
        options1Items.addAll(jsonBean);
    }

    public List<ThreeLevelBean> parseData(String result) {//Gson 解析
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ThreeLevelBean objects instead of plain maps.
        Type listType = new TypeToken<List<ThreeLevelBean>>() {
        }.getType();
        List<ThreeLevelBean> contactsList = gson.fromJson(result, listType);
        return contactsList;
    }

    private void showTopPopWindow() {
        // Inflated on every call but used only when the popup is first built. Later openings reuse
        // the first content view.
        View contentView = View.inflate(getActivity(), R.layout.only_recy_layout, null);
        // Works as a toggle. A tap while the popup is open resets to the province grid, so the
        // next opening starts at level one, and then closes the popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            send_address_recy_one.setVisibility(View.VISIBLE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.GONE);
            popupWindow.dismiss();
            return;
        }
        if (saa == null) {
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
            // A background drawable is set so that, together with setOutsideTouchable, a touch
            // outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            please_select_text_one = contentView.findViewById(R.id.please_select_text_one);
            please_select_text_two = contentView.findViewById(R.id.please_select_text_two);
            please_select_text_three = contentView.findViewById(R.id.please_select_text_three);
            send_address_recy_one = contentView.findViewById(R.id.send_address_recy_one);
            send_address_recy_two = contentView.findViewById(R.id.send_address_recy_two);
            send_address_recy_three = contentView.findViewById(R.id.send_address_recy_three);
            saa = new SendAddressAdapterTie(getActivity(), this, 1);
            saatwo = new SendAddressAdapterTie(getActivity(), this, 2);
            saathree = new SendAddressAdapterTie(getActivity(), this, 3);
            send_address_recy_one.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
            send_address_recy_two.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
            send_address_recy_three.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
            send_address_recy_one.setAdapter(saa);
            send_address_recy_two.setAdapter(saatwo);
            send_address_recy_three.setAdapter(saathree);
        }

        // Reloads the tree when it is empty, so the province grid is not shown from an empty list
        // if the asset can now be read.
        if (options1Items.size() == 0) {
            initAssesData();
        }
        saa.setList(options1Items);
        // Anchors the popup under the region bar, 2 pixels lower.
        popupWindow.showAsDropDown(province_city_district_linear, 0, 2);
    }

    @Override
    public void backPosition(String pingming, int i, int level, List<ThreeLevelBean.CityBean> list) {
        // At level 1, i indexes options1Items. For example, tapping the third province (i = 2)
        // shows options1Items.get(2).getCity() in the second grid. The city label returns to the
        // "市" placeholder, the district label is cleared, and the third grid is emptied so
        // districts from an earlier province cannot reappear.
        if (level == 1) {

            if (options1Items.size() == 0) {
                initAssesData();
            }
            saatwo.setListTwo(options1Items.get(i).getCity());
            province_text.setText("" + pingming);
            city_text.setText("市");
            district_text.setText("");
            saathree.clearThree();
            send_address_recy_one.setVisibility(View.GONE);
            send_address_recy_two.setVisibility(View.VISIBLE);
            send_address_recy_three.setVisibility(View.GONE);
        }
        if (level == 2) {

            // At level 2, i indexes the city list passed in, not options1Items.
            saathree.setListThree(list.get(i).getArea());
            send_address_recy_one.setVisibility(View.GONE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.VISIBLE);
            city_text.setText("" + pingming);
            //市下没有区时直接关闭弹窗
            if (list.get(i).getArea().size() == 0) {
                district_text.setText("区");
                // The first grid is shown again before dismissing, so the next opening starts at
                // provinces.
                send_address_recy_one.setVisibility(View.VISIBLE);
                send_address_recy_two.setVisibility(View.GONE);
                send_address_recy_three.setVisibility(View.GONE);
                popupWindow.dismiss();
            } else {

                district_text.setText("区");
            }
        }
        if (level == 3) {
            // The final choice resets to the first grid, writes the district name and closes the
            // popup, and closing also runs lighton through the dismiss listener.
            send_address_recy_one.setVisibility(View.VISIBLE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.GONE);
            district_text.setText("" + pingming);
            popupWindow.dismiss();
        }
    }

    //数据结束


    private void lightoff() {
        //设置窗口透明度
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        //0到1,调节透明度
        params.alpha = 0.3f;
        getActivity().getWindow().setAttributes(params);
    }

    private void lighton() {
        //设置窗口透明度
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        //0到1,调节透明度
        params.alpha = 1f;
        // Called from the popup's dismiss listener. An alpha of 1 makes the activity window fully
        // opaque again.
        getActivity().getWindow().setAttributes(params);
    }
}
