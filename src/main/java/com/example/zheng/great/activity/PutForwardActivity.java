/*
 * Withdrawal screen. It shows the balance passed in the intent, loads the user's bank cards, lets
 * the user pick one from a bottom popup, and submits an amount with the chosen card's cid. Card
 * loading starts in initView and fills a list shared with the popup adapter. Choosing a card sets
 * the card label through the adapter callback, while the card index arrives separately through
 * SelectBankPositionEvent. The activity registers with EventBus in initView and unregisters in
 * onDestroy. A successful withdrawal closes the screen and posts ConstantEvent(19).
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.PopLayoutTherrAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.MyCardListBean;
import com.example.zheng.great.bean.TixianApplyBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.event.SelectBankPositionEvent;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class PutForwardActivity extends IBaseActivity implements View.OnClickListener ,CommonPopupWindow.ViewInterface {

    private RelativeLayout mImgBack;
    private TextView mQuanbu;
    private TextView mYue;
    private EditText mEditYue;
    private LinearLayout mYinhangka;
    private SharedPreferences sp;
    private CommonPopupWindow popupWindow;
    /**
     * Card data shown by the popup adapter. It is cleared and refilled on each successful card
     * load, so repeated loads do not duplicate entries.
     */
    private List<MyCardListBean.DataBean> list = new ArrayList<MyCardListBean.DataBean>();
    private int pageNumber = 1;
    private Button mTixian;
    /**
     * Stays null until a card response parses. The card-row click uses this to tell "never loaded"
     * apart from "loaded but empty".
     */
    private MyCardListBean myCardListBean;
    private RecyclerView recyclerView;
    /**
     * Its text doubles as the selection state: the placeholder "请先选择银行卡" means no card has been
     * picked yet.
     */
    private TextView selectedCardText;
    private String balance;
    /**
     * Index of the chosen card in the card data, set by SelectBankPositionEvent; it is 0 until an
     * event arrives.
     */
    private int position;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_put_forward;
    }

    @Override
    public void initView() {
        // The balance arrives as a display string and is shown unchanged in mYue.
        balance = getIntent().getStringExtra("balance");
        // Registered before the card request so no selection event can be missed; it is balanced
        // by unregister in onDestroy.
        EventBus.getDefault().register(this);
        sp = getSharedPreferences("User", MODE_PRIVATE);
        mImgBack = (RelativeLayout) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mQuanbu = (TextView) findViewById(R.id.quanbu);
        mQuanbu.setOnClickListener(this);
        mYue = (TextView) findViewById(R.id.yue);
        mEditYue = (EditText) findViewById(R.id.edit_yue);
        mYinhangka = (LinearLayout) findViewById(R.id.yinhangka);
        mYinhangka.setOnClickListener(this);
        mTixian = (Button) findViewById(R.id.tixian);
        mTixian.setOnClickListener(this);
        selectedCardText = (TextView) findViewById(R.id.ka);

        mYue.setText(balance);
        myCardList();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.quanbu:
                // The "all" action copies the displayed balance text into the amount field, so the
                // amount is whatever string the intent supplied.
                String mQuanbu = mYue.getText().toString();
                mEditYue.setText(mQuanbu);
                break;
            case R.id.yinhangka:
                // With no cards there are two outcomes. If nothing has parsed yet, the user is
                // told loading failed and the request is retried. If a response parsed (including
                // a non-200 one), the user is asked to add a card first.
                if (list.size()==0){
                    if (myCardListBean == null){
                        Toast.makeText(this, "银行卡加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        myCardList();
                        return;
                    }
                    Toast.makeText(this, "暂未添加银行卡,请先添加银行卡吧!", Toast.LENGTH_SHORT).show();
                    return;
                }
                popupData(v);
                break;
            case R.id.tixian :
                // Checks run in order: an empty amount is rejected first, then a card that has not
                // been chosen. Only then is the request sent.
                if (TextUtils.isEmpty(mEditYue.getText().toString().trim())){
                    Toast.makeText(this, "提现金额不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }else if(selectedCardText.getText().toString().trim().equals("请先选择银行卡")){
                    Toast.makeText(this, "请先选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                    // The cid comes from myCardListBean at the index carried by the last
                    // SelectBankPositionEvent, not from the label text.
                    tixian_apply(mEditYue.getText().toString().trim(),myCardListBean.getData().get(position).getCid());
                break;
        }
    }

    private void popupData(View v){
        // Returns early so a second tap cannot stack another popup over one already showing.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // This inflated copy is used only to measure the height; the builder itself is given the
        // layout id, not this view.
        View upView = LayoutInflater.from(PutForwardActivity.this).inflate(R.layout.poplayoutherr, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.poplayoutherr)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the activity's content root at the bottom, full width, using the measured
        // height.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM,0,0);
    }

    /**
     * Called back by CommonPopupWindow with the popup's view, and fills it with a vertical list of
     * the shared cards.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        recyclerView = (RecyclerView) view.findViewById(R.id.poprecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        PopLayoutTherrAdapter adapter = new PopLayoutTherrAdapter(R.layout.poplayouttherradapter, list);
        recyclerView.setAdapter(adapter);

        // When a card is picked, the adapter hands back its display string; the label is set and
        // the popup closes.
        adapter.setViewdata(new PopLayoutTherrAdapter.ViewData() {
            @Override
            public void getData(String str) {
                selectedCardText.setText(str);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 银行卡
     */
    private void myCardList(){
        ApiService service = ApiService.Instance();
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String,String> headers = new HashMap<String, String>();
        // A missing token is sent as the literal "Null". The request body map is empty, so the
        // token header is the only input.
        headers.put("X-token",sp.getString("token", "Null"));
        service.okHttpPost("https://www.wallet.example/api/Bankcard/myCardList", map,headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(PutForwardActivity.this,"银行卡加载失败,请稍后重试",Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    myCardListBean = gson.fromJson(response, MyCardListBean.class);
                    // Success is the string code "200"; any other code shows the server's msg and
                    // leaves the list as it was.
                    if(myCardListBean.getCode().equals("200")){
                        list.clear();
                        list.addAll(myCardListBean.getData());
                    }else {
                        Toast.makeText(PutForwardActivity.this, myCardListBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse failures leave myCardListBean as it was, so the null/empty checks in
                    // onClick still apply.
                    e.printStackTrace();
                    Toast.makeText(PutForwardActivity.this,"数据解析异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提现申请
     */
    private void tixian_apply(String money, int cid){
        ApiService service = ApiService.Instance();
        // Raw HashMap; both values are put in as Strings, with cid converted by concatenation,
        // e.g. 12 becomes "12".
        HashMap map = new HashMap();
        HashMap<String,String> headers = new HashMap<String, String>();
        // Header names are case-insensitive in HTTP, so "X-Token" here and "X-token" above name
        // the same header.
        headers.put("X-Token",sp.getString("token", "Null"));
        map.put("money",money);
        map.put("cid",cid+"");
        service.okHttpPost("https://www.wallet.example/api/Bankcard/tixian_apply",map,headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(PutForwardActivity.this,"提现申请失败,请检查网络后重试",Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    TixianApplyBean tixianApplyBean = gson.fromJson(response, TixianApplyBean.class);
                    if (tixianApplyBean.getCode().equals("200")){
                        Toast.makeText(PutForwardActivity.this, tixianApplyBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // The activity finishes and then posts event 19, so other screens can
                        // react to the completed withdrawal.
                        finish();
                        EventBus.getDefault().post(new ConstantEvent(19));
                    }else {
                        Toast.makeText(PutForwardActivity.this, tixianApplyBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PutForwardActivity.this,"数据解析异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscriber for the card index chosen in the popup list; this library's annotation is spelled
     * Subcriber.
     */
    @Subcriber
    public void onEventMainThread(SelectBankPositionEvent selectBankPositionEvent){
        position = selectBankPositionEvent.getPosition();
    }

    @Override
    public void backV(Object object) {

    }
}
