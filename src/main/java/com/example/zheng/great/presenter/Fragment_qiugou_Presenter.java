/*
 * Loads one page of one of two lists for the qiugou fragment and hands it to the view.
 * initPresenterData takes an ObjectBean whose obj is a SendIdeaBean; type 1 calls
 * shop_ask_to_but_list and type 2 calls my_supply_list, both with the same token, id, context,
 * lacation and page. Any other type sends nothing. Both requests run on an IO thread, and their
 * callbacks run on the Android main thread. Each reply carries only the lists of its data and
 * keeps the request's type, so the view can tell the two apart.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.Fragment_qiugou_Bean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.fragment.Fragment_qiugou;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Fragment_qiugou_Presenter extends IBasePersenter<Fragment_qiugou, Fragment_qiugou> {
    @Override
    public void initPresenterData(Object object) {
        // The argument must be an ObjectBean or this cast throws ClassCastException.
        ObjectBean objectBean = (ObjectBean) object;
        // 商城求购列表
        if(objectBean.getType()==1){
            // For type 1 the obj must be a SendIdeaBean; the same holds for type 2 below.
            SendIdeaBean s = (SendIdeaBean) objectBean.getObj();
            RetrofitUtils.apiService().shop_ask_to_but_list(s.getToken(),s.getId(),s.getContext(),s.getLacation(),s.getPage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Fragment_qiugou_Bean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Fragment_qiugou_Bean fragmentQiugouBean) {
                            Log.d("TAG", "商城求购列表 onNext"+fragmentQiugouBean.getMsg());
                            ObjectBean b = new ObjectBean();
                            // Only the lists inside data are passed on; any other fields of the
                            // data object are dropped.
                            b.setObj(fragmentQiugouBean.getData().getLists());
                            b.setCode(""+fragmentQiugouBean.getCode());
                            // Tagged 1 so the view knows this page came from the type 1 request.
                            b.setType(1);
                            // Forwarded whatever the code is, so the view must check it.
                            vi.backV(b);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged; the view is not called.
                            Log.d("TAG", "商城求购列表 onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }



        // 我的供应
        if(objectBean.getType()==2){
            SendIdeaBean s = (SendIdeaBean) objectBean.getObj();
            RetrofitUtils.apiService().my_supply_list(s.getToken(),s.getId(),s.getContext(),s.getLacation() ,s.getPage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Fragment_qiugou_Bean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Fragment_qiugou_Bean fragmentQiugouBean) {
                            Log.d("TAG", "商城供应列表 onNext"+fragmentQiugouBean.getMsg());
                            ObjectBean b = new ObjectBean();
                            // As in the type 1 branch, only the lists of data are forwarded.
                            b.setObj(fragmentQiugouBean.getData().getLists());
                            b.setCode(""+fragmentQiugouBean.getCode());
                            // Tagged 2 so the view can tell this reply from the type 1 list.
                            b.setType(2);
                            vi.backV(b);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only logged; the view gets no callback on failure.
                            Log.d("TAG", "商城供应列表 onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
