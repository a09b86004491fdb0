/*
 * Shows one purchase request, picked by the int "id" extra, and lets the user send an offer, dial
 * the contact, open the viewer page or collect the item. Calls to the presenter are wrapped in an
 * ObjectBean whose type names the flow: type 1 loads details for the id, and type 2 sends an offer
 * built from the dialog. The presenter answers through backV with the same type. Only code "200"
 * is acted on: type 1 fills the views and the offer list, and type 2 closes the offer dialog.
 * Collecting bypasses the presenter and calls RetrofitUtils directly.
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

public class AskToBuyDetailsActivity extends IBaseActivity<AskToBuyDetailsPresenter> implements View.OnClickListener {

    /**
     * Falls back to -1 when the caller passes no "id" extra, and requestData sends it unchanged.
     */
    private int id;//求购详情id

    private TextView title,send_offer_text;
    private Button see_more_but;
    private RecyclerView offer_company_recy;
    private LinearLayout intent_phone_linear;
    private AskToBuyDetailsAdapter askToBuyDetailsAdapter;
    /**
     * Holds the most recently shown offer dialog. backV cancels it after a type 2 success, and
     * type 2 is only sent from inside that dialog.
     */
    private Dialog dialog;

    /**
     * Starts as an empty bean, so dialing, collecting or sending an offer before details arrive
     * does not read a null reference. backV replaces it on a type 1 reply.
     */
    private Ask_to_but_Details_Bean.DataBean askToBuyDetailsData = new Ask_to_but_Details_Bean.DataBean();//详情数据

    private TextView type_name,time,add,see_count,producing_area,texture,specification,count,describe,call_person,call_phone,phone_text,name_text;
    private LinearLayout ask_to_buy_collect_linear;
    private ImageView collect_img;

    @Override
    protected AskToBuyDetailsPresenter createPresenter() {
        return new AskToBuyDetailsPresenter();
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_ask_to_buy_details;
    }

    @Override
    protected void initView() {
        //接收值
        Intent intent = getIntent();
        id = intent.getIntExtra("id",-1);

        title = (TextView) findViewById(R.id.title);

        send_offer_text = (TextView) findViewById(R.id.send_offer_text);
        see_more_but = (Button) findViewById(R.id.see_more_but);
        offer_company_recy = (RecyclerView) findViewById(R.id.offer_company_recy);
        // With nested scrolling off, the offer list moves with its scrolling parent instead of
        // scrolling on its own.
        offer_company_recy.setNestedScrollingEnabled(false);
        intent_phone_linear = (LinearLayout) findViewById(R.id.intent_phone_linear);
        ask_to_buy_collect_linear = (LinearLayout) findViewById(R.id.ask_to_buy_collect_linear);


        type_name = (TextView) findViewById(R.id.type_name);
        time = (TextView) findViewById(R.id.time);
        add = (TextView) findViewById(R.id.add);
        see_count = (TextView) findViewById(R.id.see_count);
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

        intent.getIntExtra("showtype",-1);


    }

    @Override
    public void backV(Object o) {
        // Replies with any code other than "200" are ignored with no message, so a failed offer
        // leaves the dialog open.
        ObjectBean objectBean = (ObjectBean) o;
        if (objectBean.getCode().equals("200")){
            //获取数据成功
            if (objectBean.getType() == 1){
                askToBuyDetailsData = (Ask_to_but_Details_Bean.DataBean) objectBean.getObj();

                type_name.setText(askToBuyDetailsData.getType_name());
                time.setText(askToBuyDetailsData.getRelease_time());
                add.setText(askToBuyDetailsData.getAddress_ship());
                see_count.setText(askToBuyDetailsData.getVisit_num()+"人浏览");
                producing_area.setText("产地:暂无");
                // The attribute list must hold at least four entries, because indexes 1 to 3 are
                // read.
                texture.setText(askToBuyDetailsData.getAttribute().get(1));
                specification.setText(askToBuyDetailsData.getAttribute().get(2));
                count.setText(askToBuyDetailsData.getAttribute().get(3));
                // Appending "" turns a null description into the text "null" instead of passing
                // null to setText.
                describe.setText(askToBuyDetailsData.getDesc()+"");
                // The contact labels are only filled when the value is present, but phone_text and
                // name_text below are always set and show "null" when it is absent.
                if (askToBuyDetailsData.getNickname()!=null)
                    call_person.setText("联系人:"+askToBuyDetailsData.getNickname());
                if (askToBuyDetailsData.getMobile()!=null)
                    call_phone.setText("联系方式:"+askToBuyDetailsData.getMobile());

                phone_text.setText(askToBuyDetailsData.getMobile()+"");
                name_text.setText(askToBuyDetailsData.getNickname()+"");


                // Replaces the offer list in the adapter. initData creates the adapter before the
                // request goes out.
                askToBuyDetailsAdapter.setList(askToBuyDetailsData.getLists());
            }
            //提交我的意向
            else if (objectBean.getType() == 2){
                Toast.makeText(AskToBuyDetailsActivity.this, "发布成功",Toast.LENGTH_SHORT).show();
                // Closes the dialog that sent this offer.
                dialog.cancel();
            }

        }
    }



    @Override
    protected void initData() {
        // The order matters. Listeners come first, then the adapter, then the request, because a
        // type 1 reply writes into the adapter.
        clickMethod();
        initAdapter();
        requestData();
    }

    private void initAdapter(){
        // The guard stops a second call from swapping in a new, empty adapter.
        if (askToBuyDetailsAdapter == null){
            askToBuyDetailsAdapter = new AskToBuyDetailsAdapter(this);
            offer_company_recy.setLayoutManager(new LinearLayoutManager(this));
            offer_company_recy.setAdapter(askToBuyDetailsAdapter);
        }
    }


    //请求详情数据
    private void requestData(){
        // Type 1 with this id as payload asks the presenter for details, and the reply comes back
        // to backV with type 1.
        ObjectBean objectBean = new ObjectBean();
        objectBean.setType(1);
        objectBean.setCode("-1");
        objectBean.setObj(id);
        p.initPresenterData(objectBean);
    }

    //设置点击事件
    private void clickMethod(){
        send_offer_text.setOnClickListener(this);
        see_more_but.setOnClickListener(this);
        intent_phone_linear.setOnClickListener(this);
        ask_to_buy_collect_linear.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //提交我的意向
            case R.id.send_offer_text:
                showEditOfferAlert();
                break;
            case R.id.see_more_but:
                //看看浏览我的用户
                Intent intent = new Intent(AskToBuyDetailsActivity.this,
                        BeViewedHomePageActivity.class);
                startActivity(intent);
                break;
            case R.id.intent_phone_linear:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + askToBuyDetailsData.getMobile()));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.ask_to_buy_collect_linear:
                //收藏
                requestCollect();
                break;

        }
    }

    //收藏求购详情
    private void requestCollect(){
        // Sends the collect request with the stored token, uid (default -1) and this item's id as
        // a string. The server message is shown as a toast. Errors are logged and shown as a toast.
        RetrofitUtils
                .apiService()
                .add_collect(shared.getString("token",""),shared.getInt("uid",-1),
                        askToBuyDetailsData.getId()+"","13")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpUserImageBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UpUserImageBean bean) {
                Toast.makeText(AskToBuyDetailsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("TAG", "求购详情收藏 onError"+e.getMessage());
                Toast.makeText(AskToBuyDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    //提交意向弹窗
    public void showEditOfferAlert(){
        // The layout is inflated without a parent, so its size comes from the window attributes
        // set at the end of this method.
        View v = LayoutInflater.from(this).inflate(R.layout.edit_offer_layout, null);
        dialog = new Dialog(this);
        dialog.setContentView(v);
        // A transparent window background lets the layout's own drawing show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        // The dialog is shown before it is sized, and the attributes applied at the end resize the
        // visible window.
        dialog.show();
        // The edit fields are final so the send listener below can read them when tapped.
        final EditText price_edit = (EditText) v.findViewById(R.id.price_edit);
        final EditText company_edit = (EditText) v.findViewById(R.id.company_edit);
        TextView cancle_text = (TextView) v.findViewById(R.id.cancle_text);
        TextView ok_text = (TextView) v.findViewById(R.id.ok_text);
        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String priceStr = price_edit.getText().toString();
                String companyStr = company_edit.getText().toString();
                // Both fields are required. A price that is not a whole number or falls outside
                // the int range is refused with a toast.
                if (!priceStr.isEmpty() && !companyStr.isEmpty()){
                    int price;
                    try {
                        // For example "120" parses to 120, while "12.5" or "3000000000" lands in
                        // the catch.
                        price = Integer.parseInt(priceStr);
                    } catch (NumberFormatException e) {
                        Toast.makeText(AskToBuyDetailsActivity.this, "价格格式不正确",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ObjectBean objectBean = new ObjectBean();
                    SendIdeaBean sendIdeaBean = new SendIdeaBean();

                    // SendIdeaBean carries the stored token, the user's uid as text in id (-1 if
                    // none is stored), the parsed price, the company, and this item's id in page.
                    sendIdeaBean.setToken(shared.getString("token",""));
                    sendIdeaBean.setId("" + shared.getInt("uid", -1));
                    sendIdeaBean.setPrice(price);
                    sendIdeaBean.setCompany(companyStr);
                    sendIdeaBean.setPage(askToBuyDetailsData.getId());

                    // Type 2 sends the offer through the presenter, and on a "200" reply backV
                    // shows a toast and closes this dialog.
                    objectBean.setType(2);
                    objectBean.setCode("-1");
                    objectBean.setObj(sendIdeaBean);

                    p.initPresenterData(objectBean);


                }else {
                    Toast.makeText(AskToBuyDetailsActivity.this, "不能为空",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        DisplayMetrics dm2 = this.getResources().getDisplayMetrics();
        int displayWidth2 = dm2.widthPixels; // 屏幕宽度
        int displayHeight2 = dm2.heightPixels; // 屏幕高度

        WindowManager.LayoutParams p2 = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog takes 75% of the screen width and 30% of its height; on a 1080 x 1920 screen
        // that is 810 x 576 pixels.
        p2.width = (int) (displayWidth2 * 0.75);
        p2.height = (int) (displayHeight2 * 0.3);

        // Taps outside do not close it, so it closes only through the cancel text, the back key or
        // a successful send.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p2);
    }
}
