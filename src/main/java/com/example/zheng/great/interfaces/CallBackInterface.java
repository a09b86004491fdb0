/*
 * Callback that hands a province string, two int values and a list of CityBean entries back to its
 * implementer.
 */
package com.example.zheng.great.interfaces;

import com.example.zheng.great.bean.ThreeLevelBean;

import java.util.List;

/**
 *  穿3个地址参数--接口回调
 */
public interface CallBackInterface {

    public void backPosition(String provincePosition, int pp, int cp, List<ThreeLevelBean.CityBean> cities);
}
