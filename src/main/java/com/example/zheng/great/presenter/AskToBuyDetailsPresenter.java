/*
 * Loads the details of one purchase request or posts a price offer, depending on the type tag of
 * the ObjectBean it is given. Both requests go through RetrofitUtils.apiService(), run on the io
 * scheduler and deliver their reply on the Android main thread. Each reply is wrapped in a new
 * ObjectBean that carries the same type tag and is handed to the inherited vi through backV, so
 * one backV can tell the two replies apart. Failures are only logged, and a failed offer also
 * shows a toast; the view gets no backV call on failure.
 */
package com.example.zheng.great.presenter;

import android.util.Log;
import android.widget.Toast;

import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.Ask_to_but_Details_Bean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AskToBuyDetailsPresenter extends IBasePersenter<IBaseActivity,IBaseActivity>{
    @Override
    public void initPresenterData(Object object) {
        // The argument must be an ObjectBean, or the cast throws ClassCastException.
        ObjectBean bean = (ObjectBean) object;
        // The two type checks are independent; a tag other than 1 or 2 starts no request.
        if (bean.getType()==1){
            // For type 1 the payload must be an Integer id; a null payload throws
            // NullPointerException when it is unboxed.
            RetrofitUtils.apiService().ask_to_but_details((Integer)bean.getObj())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Ask_to_but_Details_Bean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Ask_to_but_Details_Bean bean) {
                            Log.d("TAG", "求购详情 onNextr"+bean.getMsg());
                            ObjectBean objectBean =new ObjectBean();
                            objectBean.setType(1);
                            // The numeric code is turned into a string here, so code 0 reaches the
                            // view as "0".
                            objectBean.setCode(bean.getCode()+"");
                            // Only the data part of the reply is passed on; the message is only
                            // logged.
                            objectBean.setObj(bean.getData());
                            vi.backV(objectBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged, so the view receives no backV call and
                            // must not wait on one.
                            Log.d("TAG", "求购详情 onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        if (bean.getType()==2){
            // For type 2 the payload must be a SendIdeaBean holding token, id, page, price and
            // company for the offer.
            SendIdeaBean sb = (SendIdeaBean) bean.getObj();
            RetrofitUtils.apiService().add_offer_message(sb.getToken(),sb.getId(),sb.getPage(),sb.getPrice(),sb.getCompany())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UpUserImageBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UpUserImageBean bean) {
                            Log.d("TAG", "发布报价 onNext"+bean.getMsg()+bean.getCode());
                            ObjectBean objectBean =new ObjectBean();
                            // The code is stored without string conversion, and obj is left unset,
                            // so the view gets only the code and tag 2.
                            objectBean.setCode(bean.getCode());
                            objectBean.setType(2);
                            vi.backV(objectBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TAG", "发布报价 onError"+e.getMessage());
                            // vi is used as the Context for the toast; observeOn puts this call on
                            // the main thread.
                            Toast.makeText(vi, "发布失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
