/*
 * Loads one page of long_send_good_list for the fragment and forwards it to the view.
 * initPresenterData expects an ObjectBean whose type is 1 and whose obj holds a SendIdeaBean with
 * the token, id and page; for any other type it does nothing. The request runs on an IO thread and
 * the result arrives on the Android main thread.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.MyAsk_To_Buy_List_Bean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.fragment.Fragment_chang;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Fragment_chang_Presenter extends IBasePersenter<Fragment_chang, Fragment_chang> {
    @Override
    public void initPresenterData(Object object) {
        // The argument must be an ObjectBean, and for type 1 its obj must be a SendIdeaBean, or
        // the casts throw ClassCastException.
        ObjectBean objectBean = (ObjectBean) object;
        // 常发货源
        if(objectBean.getType()==1){
            SendIdeaBean s = (SendIdeaBean) objectBean.getObj();
            RetrofitUtils.apiService().long_send_good_list(s.getToken(), s.getId(), s.getPage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MyAsk_To_Buy_List_Bean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MyAsk_To_Buy_List_Bean myAsk_to_buy_list_bean) {
                            // Every response is forwarded whatever its code, so the view must
                            // check the code itself.
                            Log.d("TAG", "常发货源 onNext"+myAsk_to_buy_list_bean.getMsg()+myAsk_to_buy_list_bean.getCode());
                            ObjectBean b = new ObjectBean();
                            // Always tagged as type 1, matching the only branch that sends this
                            // request.
                            b.setType(1);
                            // The code is stored as text, e.g. 200 becomes "200".
                            b.setCode(""+myAsk_to_buy_list_bean.getCode());
                            b.setObj(myAsk_to_buy_list_bean.getData());
                            vi.backV(b);

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged; the view gets no callback.
                            Log.d("TAG", "常发货源 onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
