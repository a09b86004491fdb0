/*
 * Shows the detail page for one supply listing and lets the user call the contact, bookmark the
 * listing or send a price offer. initView binds the views, and initData then wires the click
 * handlers, creates the list adapter and asks the presenter for the listing by id; initData uses
 * those views, so initView must have run first. The presenter answers through backV with an
 * ObjectBean whose type says which request it answers: 1 fills the page and the supplier list, 2
 * confirms an offer and closes the dialog. The detail field is the state these paths share, read
 * by the dial, bookmark and offer actions. The bookmark request goes straight through
 * RetrofitUtils rather than the presenter.
 */
package com.example.zheng.great.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.AskToBuyDetailsAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.bean.Ask_to_but_Details_Bean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.presenter.AskToBuyDetailsPresenter;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

//求购 供应详情页
public class GongYingActivity extends IBaseActivity<AskToBuyDetailsPresenter> implements View.OnClickListener {

    private RecyclerView offer_company_recy;    //供应商列表
    private LinearLayout intent_phone_linear;   //拨打电话
    private LinearLayout ask_to_buy_collect_linear; //收藏
    /**
     * Holds the offer dialog most recently built by showEditOfferAlert; a type 2 reply in backV
     * cancels whichever dialog is stored here.
     */
    private Dialog dialog;
    private TextView title,send_offer_text, type_name, time, add,see_count, producing_area, texture, specification, count, describe,call_person,call_phone,
    phone_text,name_text;

    private int id = 1;
    private Button see_more_but;

    private AskToBuyDetailsAdapter askToBuyDetailsAdapter;
    /**
     * Starts as an empty bean and is replaced only by a successful type 1 reply, so actions taken
     * before that reply read the empty bean's values.
     */
    private Ask_to_but_Details_Bean.DataBean detail = new Ask_to_but_Details_Bean.DataBean();


    private ImageView collect_img;  //收藏状态


    @Override
    protected AskToBuyDetailsPresenter createPresenter() {
        return new AskToBuyDetailsPresenter();
    }

    @Override
    protected void initView() {
        // Listing 1 unless the opener names one.
        id = getIntent().getIntExtra("id", id);
        title = findViewById(R.id.title);
        send_offer_text = (TextView) findViewById(R.id.send_offer_text);
        see_more_but = (Button) findViewById(R.id.see_more_but);

        offer_company_recy = (RecyclerView) findViewById(R.id.offer_company_recy);
        offer_company_recy.setNestedScrollingEnabled(false);//设置recy禁止scrollView的滑动事件

        intent_phone_linear = (LinearLayout) findViewById(R.id.intent_phone_linear);
        ask_to_buy_collect_linear = (LinearLayout) findViewById(R.id.ask_to_buy_collect_linear);

        type_name = (TextView) findViewById(R.id.type_name);
        time = (TextView) findViewById(R.id.time);
        add = (TextView) findViewById(R.id.add);

        RelativeLayout img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        see_count = findViewById(R.id.see_count);
        producing_area = (TextView) findViewById(R.id.producing_area);
        texture = (TextView) findViewById(R.id.texture);
        specification = (TextView) findViewById(R.id.specification);
        count = (TextView) findViewById(R.id.count);
        describe = (TextView) findViewById(R.id.describe);

        call_person = (TextView) findViewById(R.id.call_person);
        call_phone = (TextView) findViewById(R.id.call_phone);

        phone_text = (TextView) findViewById(R.id.phone_text);
        name_text = (TextView) findViewById(R.id.name_text);

        collect_img = (ImageView) findViewById(R.id.collect_img);

    }

    @Override
    public void backV(Object o) {
        // The only replies handled are those with code "200"; any other code is dropped with no
        // message to the user.
        ObjectBean objectBean = (ObjectBean) o;
        if (objectBean.getCode().equals("200")) {
            if (objectBean.getType() == 1){
                detail = (Ask_to_but_Details_Bean.DataBean) objectBean.getObj();
                type_name.setText(detail.getType_name());
                time.setText(detail.getRelease_time());
                add.setText(detail.getAddress_ship());
                // The visit count is joined to a suffix, so a count of 5 shows as 5 followed by
                // the suffix text.
                see_count.setText(detail.getVisit_num()+"人浏览");
                producing_area.setText("产地:"+"暂无");
                // Attribute entries are read by fixed position, so the list needs at least four
                // items.
                texture.setText(detail.getAttribute().get(1));
                specification.setText(detail.getAttribute().get(2));
                count.setText(detail.getAttribute().get(3));
                // Joining with "" makes a null description show as the text null.
                describe.setText(detail.getDesc()+"");
                // The contact labels change only when a value is present, while phone_text and
                // name_text below are always set and show null for a missing value.
                if (detail.getNickname() != null){
                    call_person.setText("联系人:"+detail.getNickname());
                }
                if (detail.getMobile() != null){
                    call_phone.setText("联系方式:"+detail.getMobile());
                }
                phone_text.setText(detail.getMobile()+"");
                name_text.setText(detail.getNickname()+"");
                // Replaces the supplier list shown in the RecyclerView; the adapter exists because
                // initData runs initAdapter before requestData.
                askToBuyDetailsAdapter.setList(detail.getLists());
            }else if (objectBean.getType() == 2){
                Toast.makeText(GongYingActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }

        }
    }

    @Override
    protected void initData() {
        // Order matters: the adapter must exist before requestData, because the reply calls
        // setList on it.
        clickMethod();
        initAdapter();
        requestData();
    }

    private void requestData() {
        // Type 1 marks a detail request, and backV uses the same type to route the reply; the
        // object payload is the listing id.
        ObjectBean objectBean = new ObjectBean();
        objectBean.setType(1);
        objectBean.setCode("-1");
        objectBean.setObj(id);
        p.initPresenterData(objectBean);
    }

    private void initAdapter() {
        // The null check means a repeated call keeps the existing adapter and layout manager.
        if (askToBuyDetailsAdapter == null){
            askToBuyDetailsAdapter = new AskToBuyDetailsAdapter(this);
            offer_company_recy.setLayoutManager(new LinearLayoutManager(this));
            offer_company_recy.setAdapter(askToBuyDetailsAdapter);
        }
    }

    private void clickMethod() {

        send_offer_text.setOnClickListener(this);

        see_more_but.setOnClickListener(this);

        intent_phone_linear.setOnClickListener(this);

        ask_to_buy_collect_linear.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_offer_text:
                showEditOfferAlert();
                break;
            case R.id.see_more_but:
                startActivity(new Intent(GongYingActivity.this,BeViewedHomePageActivity.class));
                break;
            case R.id.intent_phone_linear:  //拨打电话给供货商
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; the number comes from detail, so it reflects the last loaded listing.
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+detail.getMobile()));
                intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPhone);

                break;
            case R.id.ask_to_buy_collect_linear:
                requestCollect();
                break;
        }
    }

    //求购收藏
    private void requestCollect(){
        // Sends the token and uid from shared preferences (empty string and -1 when absent), the
        // listing id as a string and the fixed value "13"; the request runs on the io scheduler
        // and results arrive on the main thread so the Toast calls are allowed.
        RetrofitUtils.apiService().add_collect(shared.getString("token", ""), shared.getInt("uid", -1),
                detail.getId()+"","13")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpUserImageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpUserImageBean collectBean) {
                        // Shows whatever message the server returns, whether or not the bookmark
                        // succeeded.
                        Toast.makeText(GongYingActivity.this, collectBean.getMsg(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the user sees nothing.
                        Log.d("TAG","求购详情收藏"+" onError"+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //填写供应报价
    public void showEditOfferAlert() {
        // Each call builds a new dialog and stores it in the field, replacing any earlier one.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.edit_offer_layout, null);
        dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        final EditText price_edit = view.findViewById(R.id.price_edit);
        final EditText company_edit = view.findViewById(R.id.company_edit);
        TextView cancelText = view.findViewById(R.id.cancle_text);
        TextView okText = view.findViewById(R.id.ok_text);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = price_edit.getText().toString();
                String company_name = company_edit.getText().toString();

                // Checks for empty fields first, so the number parsing below only sees non-empty
                // text.
                if (price.isEmpty() || company_name.isEmpty()) {
                    Toast.makeText(GongYingActivity.this, "不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    ObjectBean objectBean = new ObjectBean();
                    SendIdeaBean sendIdeaBean = new SendIdeaBean();
                    sendIdeaBean.setToken(shared.getString("token", ""));
                    sendIdeaBean.setId("" + shared.getInt("uid", -1));
                    int priceValue;
                    try {
                        // Only whole numbers parse: "120" gives 120, while "12.5" or a value above
                        // Integer.MAX_VALUE shows the format Toast and returns, leaving the dialog
                        // open.
                        priceValue = Integer.parseInt(price);
                    } catch (NumberFormatException e) {
                        Toast.makeText(GongYingActivity.this, "价格格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendIdeaBean.setPrice(priceValue);
                    sendIdeaBean.setCompany(company_name);
                    // Before the first type-1 reply, detail is the empty default bean.
                    sendIdeaBean.setPage(detail.getId());
                    // Type 2 routes the reply in backV to the success Toast and to dialog.cancel.
                    objectBean.setType(2);
                    objectBean.setCode("-1");   //内部值
                    objectBean.setObj(sendIdeaBean);

                    p.initPresenterData(objectBean);
                }
            }
        });
        // The dialog is sized from the screen: on a 1080 by 1920 pixel screen it becomes 810 by
        // 576 pixels, and the size is applied after show.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (0.75 * screenWidth);
        params.height = (int) (0.3 * screenHeight);
        // Touches outside do not close it; only the cancel text or a successful type 2 reply does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_gong_ying;
    }

}
