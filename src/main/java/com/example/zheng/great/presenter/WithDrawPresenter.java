/*
 * Fetches the balance for PutForwardActivity with the same flow as the wallet query. A type-1
 * SendIdeaBean triggers select_money with its token and id on the IO pool. On the main thread, a
 * new SendIdeaBean holding type 1, the server code and the money (when data exists) is passed to
 * the activity. Every reply reaches the view whatever its code; types other than 1 are ignored,
 * and errors are only logged.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.activity.PutForwardActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.SelectMoneyBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WithDrawPresenter extends IBasePersenter<PutForwardActivity, PutForwardActivity> {
    @Override
    public void initPresenterData(Object o) {
        // The cast throws a ClassCastException unless the caller passes a SendIdeaBean; only type
        // 1 triggers the request.
        SendIdeaBean bean= (SendIdeaBean) o;
        if (bean.getType()==1){
            RetrofitUtils.apiService().select_money(bean.getToken(),bean.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SelectMoneyBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SelectMoneyBean selectMoneyBean) {

                            Log.d("TAG", "余额查询 onNext"+selectMoneyBean.getMsg()+selectMoneyBean.getCode());

                            // This local shadows the request bean and starts empty, so only the
                            // type, the code and possibly the money are set on it.
                            SendIdeaBean bean=new SendIdeaBean();
                            bean.setType(1);
                            bean.setCode(selectMoneyBean.getCode());
                            // getData() may be missing in a reply without data, so the money
                            // is only set when data is present.
                            if (selectMoneyBean.getData()!=null){
                                bean.setObject(selectMoneyBean.getData().getMoney());
                            }
                            // This call happens even when the code signals failure. When data was
                            // null, the view receives a bean whose object was never set.
                            vi.backV(bean);

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TAG", "余额查询 onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
