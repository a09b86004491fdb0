package com.example.zheng.great.bean;

/**
 * Fields are public and have no accessors. Nothing converts or checks the values assigned to them.
 */
public class WxPayResponse {

        public String appid;//appid

        public String partnerid;//商户号

        public String prepayid;//prepayid

        public String packages;//Sign=WXPay

        public String noncestr;//随机字符串

        public String timestamp;//时间戳

        public String sign;//签名
}
