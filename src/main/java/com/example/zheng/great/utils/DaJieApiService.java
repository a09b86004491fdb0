/*
 * Declares the Retrofit endpoints for news, cargo and vehicle listings, profile changes,
 * collections, check-in, credit blacklists, marketplace purchase and supply lists, and price
 * quotes; each returns an RxJava Observable of a bean type, and nothing is sent until a caller
 * subscribes. Most calls identify the user by passing token and uid as query or form fields, while
 * user_details sends the token in an X-token header instead. Relative paths resolve against the
 * base URL of the Retrofit instance that builds this interface, but user_details starts with a
 * slash, so it resolves from the host root.
 */
package com.example.zheng.great.utils;

import com.example.zheng.great.bean.Ask_to_but_Details_Bean;
import com.example.zheng.great.bean.CarListBean;
import com.example.zheng.great.bean.DropCreditCompanyBean;
import com.example.zheng.great.bean.DropCreditDriverBean;
import com.example.zheng.great.bean.Fragment5WebBean;
import com.example.zheng.great.bean.FragmentAllBean;
import com.example.zheng.great.bean.Fragment_qiugou_Bean;
import com.example.zheng.great.bean.HomeInformationBean;
import com.example.zheng.great.bean.IntegralStoreHomeBean;
import com.example.zheng.great.bean.MyAsk_To_Buy_List_Bean;
import com.example.zheng.great.bean.PersonnalPageBean;
import com.example.zheng.great.bean.SelectCollectBean;
import com.example.zheng.great.bean.SelectMoneyBean;
import com.example.zheng.great.bean.SupplayOfGoodsBean;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.bean.UserDetailsBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Methods marked FormUrlEncoded send their Field values as a form body. The others put every value
 * in the URL query string, including car_list, which is a POST. Retrofit leaves out a Query or
 * Field whose argument is null, so passing null for origins or location drops that parameter.
 * Number arguments are written as text, so page 2 becomes page=2. uid is a String in most calls
 * but a Number in add_collect, up_user_phone and add_delete_familiar. The annotation, not the Java
 * name, sets the wire name: send_logistics sends its loads argument as load.
 */
public interface DaJieApiService {

    // home页面信息
    @GET("banner/news")
    Observable<HomeInformationBean> home_Information(@Query("token") String token, @Query("uid") String uid, @Query("page") Number page);

    //获取货源信息
    @GET("driverinfo/logisticsSourceLists")
    Observable<FragmentAllBean> tie(@Query("token") String token, @Query("uid") String uid, @Query("type") Number type, @Query("page") Number page, @Query("origins") String origins, @Query("location") String location);

    //用户详情
    @POST("/api/user/index")
    Observable<UserDetailsBean> user_details(@Header("X-token") String token);


    //获取车源信息
    @POST("driverinfo/carsSourceLists")
    Observable<CarListBean> car_list(@Query("token") String token, @Query("uid") String uid, @Query("type") Number type, @Query("page") Number page, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("plate") String plate);

    //收藏货源
    @FormUrlEncoded
    @POST("collect/add")
    Observable<UpUserImageBean> add_collect(@Field("token") String token, @Field("uid") Number uid, @Field("item_id") String item_id, @Field("type") String type);


    //服务页面数据
    @FormUrlEncoded
    @POST("server/index")
    Observable<Fragment5WebBean> web_request(@Field("token") String token, @Field("uid") String uid);


    //积分商城首页
    @GET("integralindex")
    Observable<IntegralStoreHomeBean> integral_store(@Query("token") String token, @Query("uid") String uid);

    //更换头像
    @FormUrlEncoded
    @POST("login/changeHeadIMG")
    Observable<UpUserImageBean> up_user_img(@Field("token") String token, @Field("uid") String uid, @Field("head_img") String head_img);

    //昵称
    @FormUrlEncoded
    @POST("login/changeNickname")
    Observable<UpUserImageBean> up_user_nickname(@Field("token") String token, @Field("uid") String uid, @Field("new_nickname") String new_nickname);

    //更换手机号
    @FormUrlEncoded
    @POST("login/changeTel")
    Observable<UpUserImageBean> up_user_phone(@Field("token") String token, @Field("uid") Number uid, @Field("mobile") String mobile);


    //发送物流
    @FormUrlEncoded
    @POST("release/releaseLogistics")
    Observable<UpUserImageBean> send_logistics(@Field("start_name") String start_name, @Field("start_phone") String start_phone, @Field("load") String loads, @Field("usecar_status") String usecar_status, @Field("fee") Number fee,
                                               @Field("car_model") String car_model, @Field("start_time") Number start_time, @Field("remarks") String remarks, @Field("posting_name") String posting_name, @Field("car_length") Number car_length, @Field("end_time") Number end_time,
                                               @Field("goods_type") String goods_type, @Field("number") String number, @Field("payment_mode") String payment_mode, @Field("volume") String volume, @Field("dedicated") String dedicated, @Field("start_address") String start_address, @Field("start_addinfo") String start_addinfo, @Field("posting_address") String posting_address, @Field("addr_detai") String addr_detai
    );

    //我的货源
    @GET("Logistics_source/mySource")
    Observable<SupplayOfGoodsBean> supplay_of_goods(@Query("token") String token, @Query("uid") String uid, @Query("type") Number type, @Query("page") Number page);

    //长途发货物流信息
    @GET("user/mychangfa")
    Observable<MyAsk_To_Buy_List_Bean> long_send_good_list(@Query("token") String token, @Query("uid") String uid, @Query("page") Number page);

    //每日签到
    @GET("personal_cargo/user_signin")
    Observable<UpUserImageBean> sign_in(@Query("token") String token, @Query("uid") String uid);


    //添加/删除常跑车辆
    @GET("driverinfo/isFamiliarCars")
    Observable<UpUserImageBean> add_delete_familiar(@Query("token") String token, @Query("uid") Number uid, @Query("operation") String operation, @Query("id") Number id

    );

    //掉信企业

    @GET("lose_credit/enterpriseList")
    Observable<DropCreditCompanyBean> drop_credit_company();


    //掉信司机
    @GET("lose_credit/driverList")
    Observable<DropCreditDriverBean> drop_credit_driver(@Query("page") Number page);


    //意见反馈接口
    @FormUrlEncoded
    @POST("login/addFeedback")
    Observable<UpUserImageBean> return_user_opinion(@Field("token") String token, @Field("uid") String uid, @Field("contents") String contents);


    //我的收藏列表接口
    @GET("personal_cargo/collect")
    Observable<SelectCollectBean> select_collect(@Query("token") String token, @Query("uid") String uid, @Query("type") Number type, @Query("page") Number page);


    //查看我的账户余额
    @GET("banks/balance_money")
    Observable<SelectMoneyBean> select_money(@Query("token") String token, @Query("uid") String uid);


        //首页求购信息
    @GET("shop_cargo/purchaseList")
    Observable<Fragment_qiugou_Bean> shop_ask_to_but_list(@Query("token") String token, @Query("uid") String uid, @Query("type") String type, @Query("location") String location, @Query("page") Number page);


    //商城首页提供信息
    @GET("shop_cargo/supplyList")
    Observable<Fragment_qiugou_Bean> my_supply_list(@Query("token") String token, @Query("uid") String uid, @Query("type") String type, @Query("location") String location, @Query("page") Number page);

    //求购详情
    @GET("shop_cargo/purchaseDetail")
    Observable<Ask_to_but_Details_Bean> ask_to_but_details(@Query("id") Number id);

//    个人求购列表
    @GET("shop_cargo/personPurchaseList")
    Observable<MyAsk_To_Buy_List_Bean> my_asktobut_list(@Query("token") String token, @Query("uid") String uid, @Query("type") Number type, @Query("page") Number page);


    //    我的个人界面信息
    @GET("shop_cargo/personHomepage")
    Observable<PersonnalPageBean> personnal_home_page(@Query("token") String token, @Query("uid") String uid);


    //    报价信息
    @FormUrlEncoded
    @POST("release/releaseQuotePrice")
    Observable<UpUserImageBean> add_offer_message(@Field("token") String token, @Field("uid") String uid, @Field("id") Number id, @Field("supply_price") Number supply_price, @Field("supply_name") String supply_name);


}
