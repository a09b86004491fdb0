/*
 * Serves the Fragment5 screen with three requests chosen by the type tag of an ObjectBean. Tag 1
 * signs the user in with token and id, tag 4 loads the user's details with the token alone, and
 * tag 3 sends token and id to web_request. Every request runs on the io scheduler, and its reply
 * is handled on the main thread. Each reply becomes a new ObjectBean carrying the same tag and the
 * reply's code, then goes to the inherited vi through backV, so the fragment routes replies by
 * tag. Errors are only logged; the fragment gets no callback for a failed request.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.Fragment5WebBean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.bean.UserDetailsBean;
import com.example.zheng.great.fragment.Fragment5;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Fragment5Presenter extends IBasePersenter<Fragment5, Fragment5> {

    @Override
    public void initPresenterData(Object object) {

        // The argument must be an ObjectBean, or the cast throws ClassCastException.
        ObjectBean objectBean = (ObjectBean) object;
        // The three type checks are separate ifs, so their order does not matter; a tag other than
        // 1, 3 or 4 starts no request.
        if (objectBean.getType() == 1) {
            // Every branch expects the payload to be a SendIdeaBean and reads the token from it.
            SendIdeaBean bean = (SendIdeaBean) objectBean.getObj();
            RetrofitUtils.apiService().sign_in(bean.getToken(), bean.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UpUserImageBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UpUserImageBean flag) {
                            Log.d("TAG", "签到 onNext" + flag.getCode() + flag.getMsg());
                            ObjectBean bean = new ObjectBean();
                            bean.setCode(flag.getCode());
                            bean.setType(1);
                            // For sign-in the message text is passed as obj instead of any data,
                            // so the fragment reads the message under tag 1.
                            bean.setObj(flag.getMsg());
                            vi.backV(bean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged; the fragment gets no backV call.
                            Log.d("TAG", "签到 onError" + e.getMessage());

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }

        if (objectBean.getType()==4){
            SendIdeaBean sb = (SendIdeaBean) objectBean.getObj();
            // User details need only the token; the id in the SendIdeaBean is not sent.
            RetrofitUtils.apiService().user_details(sb.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserDetailsBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserDetailsBean bean) {
                            Log.d("TAG", "用户信息查询 onNext"+bean.getCode());
                            if (bean!=null){
                                // This local shadows the method's objectBean, so the setters below
                                // touch only the new reply object.
                                ObjectBean objectBean = new ObjectBean();
                                objectBean.setCode(bean.getCode());
                                // Under tag 4 obj holds the user data from the reply, and the code
                                // is copied unchanged.
                                objectBean.setObj(bean.getData());
                                objectBean.setType(4);
                                vi.backV(objectBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TAG", "用户信息查询 onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        if (objectBean.getType()==3){
            SendIdeaBean bean = (SendIdeaBean) objectBean.getObj();
            // The web request sends the token and id and returns data that the fragment receives
            // under tag 3.
            RetrofitUtils.apiService().web_request( bean.getToken(), bean.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Fragment5WebBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Fragment5WebBean webBean) {
                            Log.d("TAG", "web网络请求路径 onNext"+webBean.getMsg());
                            // This local again shadows the outer objectBean; the request object is
                            // not changed.
                            ObjectBean objectBean = new ObjectBean();
                            objectBean.setType(3);
                            objectBean.setCode(webBean.getCode());
                            objectBean.setObj(webBean.getData());
                            vi.backV(objectBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TAG", "web网络请求路径 onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
