/*
 * Carries a numeric type code plus optional payload fields, such as a position, an id, an order id
 * and amount, an address, or a re-release record. This lets one event class serve many cases. The
 * constructor fixes only the type, and each payload field stays null until its setter is called.
 * Receivers read whichever fields their type code implies.
 */
package com.example.zheng.great.event;

import com.example.zheng.great.bean.GetUsualAddressBean;
import com.example.zheng.great.bean.ReleaseSourceAgainBean;

public class ConstantEvent {
    /**
     * This code says what happened; it is the only field the constructor sets, and receivers
     * branch on it.
     */
    private int type;
    /**
     * Position is stored as a String here, unlike the int position fields in the other event
     * classes.
     */
    private String position;
    private String id;
    private String order_id;
    private String order_money;
    /**
     * The address payload is null unless setAddress was called.
     */
    private GetUsualAddressBean.DataBean address;
    private ReleaseSourceAgainBean releaseSourceAgainBean;



    public ReleaseSourceAgainBean getReleaseSourceAgainBean() {
        return releaseSourceAgainBean;
    }

    public void setReleaseSourceAgainBean(ReleaseSourceAgainBean releaseSourceAgainBean) {
        this.releaseSourceAgainBean = releaseSourceAgainBean;
    }


    public GetUsualAddressBean.DataBean getAddress() {
        return address;
    }

    public void setAddress(GetUsualAddressBean.DataBean address) {
        this.address = address;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Type codes run from 1 to 53, each value used once, in declaration order, so a new code would
     * take 54. Some codes share a description, for example 8 and 10, or 30 to 32, yet keep
     * distinct values, so receivers must compare the number itself.
     */
    private final int DRIVER_CERTIFICATION = 1;
    private final int CAPTAIN_CERTIFICATION = 2;
    private final int WX_GET_OPEN_ID = 3;
    //智运供求选择线路跳转到“个网运”--》“智运供求”页面
    private final int TO_GONGQIU = 4;
    //智运供求选择线路跳转到“个网运”--》“气运”页面
    private final int TO_QIYUN = 5;
    //智运供求选择线路跳转到“个网运”--》“铁运”页面
    private final int TO_TIEYUN = 6;
    //气运选择线路跳转到“个网运”--》“智运供求”页面
    private final int TO_GONGQIU2 = 7;
    //APP退出
    private final int APP_EXIT = 8;
    //个网运选择线路跳转到个网运--》“气运”页面
    private final int TO_QIYUN_TWO = 9;
    //APP退出
    private final int APP_EXIT_TWO = 10;
    //APP重新获取熟车数据
    private final int ADD_COOKED_CAR = 11;
    //APP退出重新获取熟车数据
    private final int APP_COOKED_CAR = 12;
    //APP取货地址发生变化
    private final int APP_ADDRESS_CHANGE = 13;
    //APP添加意向物流
    private final int ADD_INTENTIONAL_LOGISTICS = 14;
    //APP取消意向物流
    private final int CANCEL_INTENTIONAL_LOGISTICS = 15;
    //APP切换地址
    private final int CHANGE_ADDRESS = 16;
    //APP即时配送
    private final int IMMEDIATE_DELIVERY = 17;
    //APP企业认证
    private final int EnterpriseCertification = 18;
    //APP提现充值
    private final int WITHDRAW_OR_RECHARGE = 19;
    //APP运费支付
    private final int SHIPPING_FEE = 20;
    //APP违约申请成功
    private final int SUCCESSFUL_APPLICATION_FOR_BREACH_OF_CONTRACT = 21;
    //APP刷新订单
    private final int REFRESH_ORDER = 22;
    //我的积分兑换
    private final int EXCHANGE = 23;
    //我要返商城
    private final int RETURNTOTHEMALL = 24;
    //充值成功
    private final int RECHARGESUCCESSFUL = 25;
    //删除货源
    private final int DELETEGOODS = 26;
    //确认收货
    private final int CONFIRMRECEIPT = 27;
    //定期货源查看选择线路
    private final int REGULARSHIPPINGSOURCE = 28;
    //价格类型选择
    private final int PRICETYPE = 29;
    //微信支付
    private final int WXPAYIDONE = 30;
    //微信支付
    private final int WXPAYIDTWO = 31;
    //微信支付
    private final int WXPAYIDTHREE = 32;
    //微信支付回调
    private final int WXPAYIDFOUR = 33;
    //微信支付一二三级
    private final int WXPAYIDFIVIS = 34;
    //微信支付一二三级
    private final int WXPAYIDSIX = 35;
    //我的页面添加成功回调
    private final int MYINFO = 36;
    //添加常用地址成功回调
    private final int ADDADDRESS = 37;
    //更新电话号码
    private final int UPDATEPHONE = 38;
    //货源收藏或删除时更新列表
    private final int COLLECTANDDEL = 39;
    private final int CANCELBANK = 40;
    private final int COMPANYFORQIUGOU = 41;
    //二手物流标刷新
    private final int REFRESHORDER = 42;
    //供应商供求发布中
    private final int FABUZHONG = 43;
    //供应商供求刷新
    private final int COMPANYFORGONGYING = 44;
    //供应商供求刷新
    private final int COMPANYFORGONGYINGONE = 45;
    //更新分类列表
    private final int UPDATECATLIST = 46;
    //更新常用地址数据
    private final int UPDATECOMMONADDRESS = 47;
    //修改常用选择发货地址回调
    private final int SELECTADDRESSONE = 48;
    //修改常用选择到货地址回调
    private final int SELECTADDRESSTWO = 49;
    //再次发布货源回调
    private final int RELEASESOURCEAGAIN = 50;
    //二手物流发布成功
    private final int CALLSUCCESSFULLY = 51;
    //铁运二手物流返回回调
    private final int TIEYUN = 52;
    //关闭产品详情界面
    private final int CLOSETHEPRODUCTDETAILSINTERFACE = 53;


    public int getType() {
        return type;
    }

    /**
     * setType lets an existing event be relabelled, and a receiver sees whichever type was set
     * last.
     */
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Only the type is required here; set any payload fields afterwards with their setters.
     */
    public ConstantEvent(int type){
        this.type = type;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * Both order fields are Strings, so the money value keeps exactly the text the caller gave and
     * is not checked as a number.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }
}
