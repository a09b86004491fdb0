/*
 * Builds the user's profile page: it reads the uid and token saved under "User" and asks
 * initPresenterData for two results, user details (type 4) and a set of link strings (type 3).
 * Both come back through backV, which branches on the type. Type 4 goes to setUserData, which
 * fills the header views and keeps the details that the wallet and recommend-friend clicks later
 * read. Type 3 stores the links that are forwarded to SetActivity. The sign-in button runs
 * userSign and then userGoSign, and the certification row asks the server before it opens a
 * screen. defaultRequest runs again on a 997 result from Main2Activity, after a successful
 * sign-list reply, and on five event types.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.activity.CertificationActivity;
import com.example.zheng.great.activity.InquiryOneActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.LoseCreditActivity;
import com.example.zheng.great.activity.Main2Activity;
import com.example.zheng.great.activity.MapMoveActivity;
import com.example.zheng.great.activity.MapMoveOneActivity;
import com.example.zheng.great.activity.MessageActivity;
import com.example.zheng.great.activity.MileageActivity;
import com.example.zheng.great.activity.MyCookedCarActivity;
import com.example.zheng.great.activity.MyMessageListActivity;
import com.example.zheng.great.activity.MyWaybillActivity;
import com.example.zheng.great.activity.MymallActivity;
import com.example.zheng.great.activity.OpenMemberActivity;
import com.example.zheng.great.activity.Recommend_Friend_Activity;
import com.example.zheng.great.activity.SetActivity;
import com.example.zheng.great.activity.WalletActivity;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.bean.CheckUserAuthBean;
import com.example.zheng.great.bean.Fragment5WebBean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.UserDetailsBean;
import com.example.zheng.great.bean.UserGoSignBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.presenter.Fragment5Presenter;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.view.AlertSignDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Each clickable row routes through the single onClick below; initView must run before initData,
 * because click() dereferences every view that initView assigns.
 */
public class Fragment5 extends IBaseFragment<Fragment5Presenter> implements View.OnClickListener {
    private SimpleDraweeView my_simple;
    private View view;
    private Button my_sign_in_but;
    private LinearLayout my_collect_linear, my_indent_linear, my_integral_linear;
    private RelativeLayout my_wallet_rela, my_certi_rela, my_setting_rela, my_mileage_rela, my_lose_rela, recommend_friend_rela;
    private TextView my_user_nickname_text, my_user_phone_text;
    /**
     * Holds the last details accepted by setUserData; it stays null until a details response
     * arrives while a token is stored, and the wallet click sends the user to login while it is
     * null.
     */
    private UserDetailsBean.DataBean dataBean;
    private String freezingBalance, balance, card, qy;
    private RelativeLayout my_message_list_rela, my_map_move, my_map_move_one;
    private int count = 0;
    /**
     * Shared by both sign requests; each response overwrites it, so it holds whichever reply was
     * parsed last.
     */
    private UserGoSignBean userGoSignBean;
    private LinearLayout ll_inquiry, member_linear;
    private RelativeLayout my_cooked_car;
    /**
     * Filled only by a type 3 result and passed to SetActivity as extras; until that result
     * arrives they are null.
     */
    private String qitaurl, changjianwentiurl, shiyongshuomingurl, fawushuomingurl, guanyuurl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every request in this fragment takes its uid and token from this "User" preference file,
        // so it is opened before any request can be made.
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        // Registration lasts from onCreate to onDestroy, so onEventMainThread can trigger reloads
        // for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Fragment5Presenter createPresenter() {
        return new Fragment5Presenter();
    }
    /**
     * Request code for Main2Activity; onActivityResult reloads only when this code comes back
     * together with result code 997.
     */
    private final int INTENT_CODE = 998;
    @Override
    protected void initData() {
        click();
        defaultRequest();
    }

    /**
     * Sends two independent requests carrying the same id, token and code "-1": type 4 asks for
     * user details and type 3 for the link strings. The type is echoed in the result so backV can
     * tell them apart, and a missing uid or token is sent as an empty string.
     */
    private void defaultRequest() {
        ObjectBean objectBeanZero = new ObjectBean();
        SendIdeaBean sendIdeaBeanZero = new SendIdeaBean();
        sendIdeaBeanZero.setId(shared.getString("uid", ""));
        sendIdeaBeanZero.setToken(shared.getString("token", ""));
        objectBeanZero.setType(4);
        objectBeanZero.setCode("-1");
        objectBeanZero.setObj(sendIdeaBeanZero);
        // The first bean is handed over before the second is built, so the two results may reach
        // backV in either order.
        p.initPresenterData(objectBeanZero);
        ObjectBean objectBean1 = new ObjectBean();
        SendIdeaBean sendIdeaBean = new SendIdeaBean();
        sendIdeaBean.setId(shared.getString("uid", ""));
        sendIdeaBean.setToken(shared.getString("token", ""));
        objectBean1.setCode("-1");
        objectBean1.setType(3);
        objectBean1.setObj(sendIdeaBean);
        p.initPresenterData(objectBean1);
    }

    /**
     * Gives every row the fragment itself as listener, so onClick must have a case for each of
     * these view ids.
     */
    private void click() {
        my_simple.setOnClickListener(this);
        my_collect_linear.setOnClickListener(this);
        my_indent_linear.setOnClickListener(this);
        my_integral_linear.setOnClickListener(this);
        my_wallet_rela.setOnClickListener(this);
        my_certi_rela.setOnClickListener(this);
        my_setting_rela.setOnClickListener(this);
        my_mileage_rela.setOnClickListener(this);
        my_lose_rela.setOnClickListener(this);
        my_message_list_rela.setOnClickListener(this);
        recommend_friend_rela.setOnClickListener(this);
        member_linear.setOnClickListener(this);
        my_map_move.setOnClickListener(this);
        my_map_move_one.setOnClickListener(this);
        ll_inquiry.setOnClickListener(this);
        my_cooked_car.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        member_linear = view.findViewById(R.id.my_member_linear);
        my_cooked_car = view.findViewById(R.id.my_cooked_car);
        ll_inquiry = view.findViewById(R.id.ll_inquiry);
        my_simple = view.findViewById(R.id.my_simple);
        my_collect_linear = view.findViewById(R.id.my_collect_linear);
        my_indent_linear = view.findViewById(R.id.my_indent_linear);
        my_integral_linear = view.findViewById(R.id.my_integral_linear);
        my_wallet_rela = view.findViewById(R.id.my_wallet_rela);
        my_certi_rela = view.findViewById(R.id.my_certi_rela);
        my_setting_rela = view.findViewById(R.id.my_setting_rela);
        my_mileage_rela = view.findViewById(R.id.my_mileage_rela);
        my_lose_rela = view.findViewById(R.id.my_lose_rela);
        my_sign_in_but = view.findViewById(R.id.my_sign_in_but);
        my_map_move = view.findViewById(R.id.my_map_move);
        my_map_move_one = view.findViewById(R.id.my_map_move_one);

        // The sign-in button is wired here rather than in click(), right after it is looked up.
        my_sign_in_but.setOnClickListener(this);
        my_user_nickname_text = view.findViewById(R.id.my_user_nickname_text);
        my_user_phone_text = view.findViewById(R.id.my_user_phone_text);
        my_message_list_rela = view.findViewById(R.id.my_message_list_rela);
        recommend_friend_rela = view.findViewById(R.id.recommend_friend_rela);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_message_list_rela:
                Intent myMessageListIntent = new Intent(getActivity(), MyMessageListActivity.class);
                startActivity(myMessageListIntent);
                break;
            case R.id.my_certi_rela:
                // Certification is not opened directly; checkUserAuth decides from the server
                // reply which screen, if any, to show.
                checkUserAuth();
                break;
            case R.id.my_collect_linear:
                Intent intentXinxi = new Intent(getActivity(), MessageActivity.class);
                startActivity(intentXinxi);
                break;
            case R.id.my_indent_linear:
                Intent waybillIntent = new Intent(getActivity(), MyWaybillActivity.class);
                startActivity(waybillIntent);
                break;
            case R.id.my_simple:
                Intent intent8 = new Intent(getActivity(), Main2Activity.class);
                // Started for a result so that returning with 997 refreshes the profile through
                // onActivityResult.
                startActivityForResult(intent8, INTENT_CODE);
                break;
            case R.id.my_integral_linear:
                Intent mallIntent = new Intent(getActivity(), MymallActivity.class);
                startActivity(mallIntent);
                break;
            case R.id.my_wallet_rela:
                Intent walletIntent = new Intent(getActivity(), WalletActivity.class);
                // The wallet screen needs the balances from the loaded details, so with no details
                // yet the login screen opens instead and the already built wallet intent is
                // dropped.
                if (dataBean == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Concatenating with "" turns each value into a String extra whatever its type; a
                // null value becomes the text "null".
                walletIntent.putExtra("freezing_balance", "" + dataBean.getFrozen_money());
                walletIntent.putExtra("balance", "" + dataBean.getMoney());
                walletIntent.putExtra("card", "" + dataBean.getCarnum());
                startActivity(walletIntent);
                break;
            case R.id.my_setting_rela:
                Intent settingIntent = new Intent(getActivity(), SetActivity.class);
                // These may still be null if the type 3 result has not arrived; SetActivity then
                // receives null extras.
                settingIntent.putExtra("qita", qitaurl);
                settingIntent.putExtra("changjian",changjianwentiurl);
                settingIntent.putExtra("shiyong",shiyongshuomingurl);
                settingIntent.putExtra("falv",fawushuomingurl);
                settingIntent.putExtra("guanyu",guanyuurl);
                startActivity(settingIntent);
                break;
            case R.id.my_mileage_rela:
                Intent mileageIntent = new Intent(getActivity(), MileageActivity.class);
                startActivity(mileageIntent);
                break;
            case R.id.my_lose_rela:
                Intent loseCreditActivity = new Intent(getActivity(), LoseCreditActivity.class);
                startActivity(loseCreditActivity);
                break;
            case R.id.my_sign_in_but:
                userSign();
                break;
            case R.id.recommend_friend_rela:
                Intent friendIntent = new Intent(getActivity(), Recommend_Friend_Activity.class);
                // Unlike the wallet, this screen opens even without details, just without the four
                // extras.
                if (dataBean != null) {
                    friendIntent.putExtra("name", dataBean.getUsername());
                    friendIntent.putExtra("mobile", dataBean.getMobile());
                    friendIntent.putExtra("invitation", dataBean.getInvitation());
                    friendIntent.putExtra("time", dataBean.getCreate_time());
                }
                startActivity(friendIntent);
                break;
            case R.id.my_member_linear:
                startActivity(new Intent(getContext(), OpenMemberActivity.class));
                break;
            case R.id.my_map_move:
                Intent intent = new Intent(getContext(), MapMoveActivity.class);
                startActivity(intent);
                break;
            case R.id.my_map_move_one:
                Intent intent1 = new Intent(getContext(), MapMoveOneActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_inquiry:
                Intent intent2 = new Intent(getActivity(), InquiryOneActivity.class);
                startActivity(intent2);
                break;
            case R.id.my_cooked_car:
                Intent intent3 = new Intent(getActivity(), MyCookedCarActivity.class);
                startActivity(intent3);
                break;
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_5;
    }

    @Override
    public void backV(Object data) {
        // Every result is assumed to be an ObjectBean; type 1 carries a message string and marks
        // the button as signed ("已签到"), and types other than 1, 3 and 4 are ignored.
        ObjectBean objectBean = (ObjectBean) data;
        if (objectBean.getType() == 1) {
            Toast.makeText(getContext(), (String) objectBean.getObj(), Toast.LENGTH_SHORT).show();
            my_sign_in_but.setText("已签到");
        } else if (objectBean.getType() == 4) {
            setUserData((UserDetailsBean.DataBean) objectBean.getObj());
        } else if (objectBean.getType() == 3) {
            // This local dataBean shadows the field, so storing the links leaves the user details
            // untouched.
            Fragment5WebBean.DataBean dataBean=(Fragment5WebBean.DataBean)objectBean.getObj();
            qitaurl=dataBean.getQita();
            changjianwentiurl=dataBean.getChangjianwenti();
            shiyongshuomingurl=dataBean.getShiyongshuoming();
            fawushuomingurl=dataBean.getFalvshuoming();
            guanyuurl=dataBean.getGuanyu();
        }
    }

    /**
     * 请求之后的数据返回设置
     * @param dataBean
     */
    private void setUserData(UserDetailsBean.DataBean dataBean) {
        // A stored token decides between the logged-in display and the "登录/注册" (login/register)
        // prompt; in the prompt branch the dataBean field keeps whatever it held before.
        if (!shared.getString("token", "").isEmpty()) {
            // A null result leaves the views and the stored details as they were.
            if (dataBean == null) return;
            this.dataBean = dataBean;
            // Only "0" (not signed) and "1" (signed) change the button text; any other value
            // leaves the previous label.
            if (dataBean.getIs_sign().equals("0")) {
                my_sign_in_but.setText("签到");
            } else if (dataBean.getIs_sign().equals("1")) {
                my_sign_in_but.setText("已签到");
            }
            // The avatar is replaced only by a non-empty address, so a blank value keeps the image
            // already shown.
            if (dataBean.getAvatar() != null) {
                if (!dataBean.getAvatar().isEmpty()) {
                    my_simple.setImageURI(dataBean.getAvatar());
                }
            }
            // A null username leaves the name text unchanged, while an empty one shows the "no
            // nickname set" prompt.
            if (dataBean.getUsername() != null) {
                if (dataBean.getUsername().isEmpty()) {
                    my_user_nickname_text.setText("您还未设置昵称");
                } else {
                    my_user_nickname_text.setText("" + dataBean.getUsername());
                }
            }
            if (dataBean.getMobile() != null) {
                if (!dataBean.getMobile().isEmpty()) {
                    my_user_phone_text.setText(dataBean.getMobile());
                } else {
                    my_user_phone_text.setText("");

                }
            }
        } else {
            my_user_nickname_text.setText("登录/注册");
            my_user_phone_text.setText("");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: for example requestCode 998 with result 997 reloads, but 998 with
        // any other result does nothing.
        if (requestCode == INTENT_CODE && resultCode == 997) {
            defaultRequest();
        }
    }

    /**
     * Fetches the sign-in list with the token in the X-token header. A 401 reply opens login, 200
     * reloads the profile so the button label updates and shows AlertSignDialog with the parsed
     * reply plus the stored token and uid, and any other code shows the server message.
     */
    private void userGoSign() {
        ApiService service = ApiService.Instance();
        HashMap<String, String> parameter = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        // With no stored token the header carries the literal text "Null".
        headers.put("X-token", shared.getString("token", "Null"));
        service.okHttpGet("https://www.freight.example/api/user/qiandaoliebiao", parameter, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    userGoSignBean = gson.fromJson(response, UserGoSignBean.class);
                    if (userGoSignBean.getCode().equals("401")) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    if (userGoSignBean.getCode().equals("200")) {
                        defaultRequest();
                        // The dialog is built from the same bean just parsed, so it shows this
                        // reply rather than anything from userSign.
                        AlertSignDialog alertDialog = new AlertSignDialog(getContext(), userGoSignBean, shared.getString("token", "Null"), shared.getString("uid", "Null"));
                        alertDialog.show();
                    } else {
                        Toast.makeText(getActivity(), userGoSignBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure or any exception inside the handler ends in a generic toast
                    // that uses the application context rather than the fragment's.
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });

    }

    /**
     * Sends the sign-in request. A 401 reply opens login; any other code shows the server message
     * and then calls userGoSign, so the sign-list step follows both 200 and non-200 replies.
     */
    private void userSign() {
        ApiService service = ApiService.Instance();
        HashMap<String, String> parameter = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-token", shared.getString("token", "Null"));
        service.okHttpGet("https://www.freight.example/api/user/userSign", parameter, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    userGoSignBean = gson.fromJson(response, UserGoSignBean.class);
                    if (userGoSignBean.getCode().equals("401")) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    if (userGoSignBean.getCode().equals("200")) {
                        Toast.makeText(getActivity(), userGoSignBean.getMsg(), Toast.LENGTH_SHORT).show();
                        userGoSign();
                    } else {
                        Toast.makeText(getActivity(), userGoSignBean.getMsg(), Toast.LENGTH_SHORT).show();
                        userGoSign();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        // Event types 18, 19, 25, 36 and 38 all reload the profile and link data in the same way;
        // every other type is ignored.
        if (event.getType() == 18) {
            defaultRequest();
        }else if (event.getType() == 19){
            defaultRequest();
        }else if (event.getType() == 25){
            defaultRequest();
        }else if (event.getType() == 36){
            defaultRequest();
        }else if (event.getType() == 38){
            defaultRequest();
        }
    }

    /**
     * Asks the server whether the user is verified and branches on is_auth only after a 200 reply.
     * "0" opens CertificationActivity with status "0", "1" only shows an under-review toast, and
     * "2" opens it with status "2"; other values show just the server message.
     */
    private void checkUserAuth() {
        // Opens its own handle on the same "User" file instead of using the field, so it reads the
        // same token.
        SharedPreferences share =getActivity(). getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService service = ApiService.Instance();
        HashMap<String, String> parameterHash = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-token", share.getString("token", "Null"));
        service.okHttpPost("https://www.freight.example/api/userinfo/check_user_auth", parameterHash, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                try {
                Gson gson = new Gson();
                CheckUserAuthBean checkUserAuthBean = gson.fromJson(response, CheckUserAuthBean.class);
                String code = checkUserAuthBean.getCode();
                if (code.equals("401")) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (code.equals("200")) {
                    // The server message is shown first, before the is_auth branch adds its own
                    // screen or toast.
                    Toast.makeText(getActivity(), checkUserAuthBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (checkUserAuthBean.getData().getIs_auth().equals("0")) {
                        Intent intent = new Intent(getActivity(), CertificationActivity.class);
                        intent.putExtra("status", "0");
                        startActivity(intent);
                    } else if (checkUserAuthBean.getData().getIs_auth().equals("1")) {
                        Toast.makeText(getActivity(), "用户信息正在审核中!", Toast.LENGTH_SHORT).show();

                    } else if (checkUserAuthBean.getData().getIs_auth().equals("2")) {
                        Intent intent = new Intent(getActivity(), CertificationActivity.class);
                        intent.putExtra("status", "2");
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getActivity(), checkUserAuthBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }
}
