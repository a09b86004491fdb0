package com.example.zheng.great.shop;

import com.example.zheng.great.base.BaseContract;
import com.example.zheng.great.bean.CargoBean;

/**
 * Pairs the view callback with the presenter call for a cargo list request.
 */
public interface CargoContract {
    interface View extends BaseContract.BaseView {
        void cargoSuccess(CargoBean baseBean);

    }

    interface Presenter extends BaseContract.BasePresenter<CargoContract.View> {
        /**
         * uid, type and page go to CargoApi unchanged, with no range check at this point.
         */
        void cargo(String token,int uid,int type,int page);
    }
}
