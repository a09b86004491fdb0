/*
 * Fetches a user's personal home page data for a view. Given an ObjectBean tagged 1 whose payload
 * is a SendIdeaBean, it sends the token and id to personnal_home_page on the io scheduler and
 * switches to the main thread for the reply. The reply's data, its code turned into a string and
 * tag 1 are packed into a new ObjectBean and passed to the inherited vi through backV. Errors are
 * only logged, so on failure the view receives nothing.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.PersonnalPageBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BeViewedHomePagePresenter extends IBasePersenter<IBaseActivity,IBaseActivity>{
    @Override
    public void initPresenterData(Object object) {
        // The argument must be an ObjectBean, or the cast throws ClassCastException.
        ObjectBean bean = (ObjectBean) object;
        // Only tag 1 is handled; any other tag returns without a request.
        if (bean.getType()==1){
            SendIdeaBean sb = (SendIdeaBean) bean.getObj();
            RetrofitUtils.apiService().personnal_home_page(sb.getToken(),sb.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PersonnalPageBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PersonnalPageBean bean) {
                            Log.d("TAG", "个人主页 onNext"+bean.getMsg()+bean.getCode());
                            ObjectBean objectBean =new ObjectBean();
                            objectBean.setType(1);
                            // A numeric code of 0 reaches the view as the string "0".
                            objectBean.setCode(bean.getCode()+"");
                            objectBean.setObj(bean.getData());
                            vi.backV(objectBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TAG", "个人主页 onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
