/*
 * Holds two APIs: code() calls CodeApi and regsiter() calls RegsiterApi, and each forwards its
 * BaseBean to its matching view callback. Both requests subscribe on the IO scheduler and deliver
 * on the Android main thread, so the view calls and Toasts run there. The two calls share no state
 * beyond the injected APIs and mView from BasePersenter. They can therefore be in flight at the
 * same time and finish in either order. On failure, each shows the same short Toast through
 * MyApp.mContext.
 */
package com.example.zheng.great.regsiter;

import android.util.Log;
import android.widget.Toast;

import com.example.zheng.great.base.BasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.net.CodeApi;
import com.example.zheng.great.net.RegsiterApi;
import com.example.zheng.great.untils.MyApp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class RegsiterPresenter extends BasePersenter<RegsiterContract.View> implements RegsiterContract.Presenter {
    private RegsiterApi regsiterApi;
    private CodeApi codeApi;
    /**
     * Both APIs come from the injector, and RegsiterPresenter_Factory passes them in this order.
     */
    @Inject
    public RegsiterPresenter(RegsiterApi regsiterApi,CodeApi codeApi) {
        this.regsiterApi = regsiterApi;
        this.codeApi = codeApi;
    }

    @Override
    public void code(String pohone) {
        // The pohone string goes to CodeApi as given, with no format check at this point.
        codeApi.code(pohone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseBean>() {

                    @Override
                    public void onNext(BaseBean baseBean) {
                        mView.codeSuccess(baseBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void regsiter(String username, String code, String password, String tradepassword, String tags) {
            regsiterApi.regsiter(username,code,password,tradepassword,tags)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseBean baseBean) {
                            // Logs the bean's msg at debug level before handing the bean to the
                            // view.
                            Log.d("调到了注册", "成功"+baseBean.getMsg());
                            mView.regsiterSuccess(baseBean);
                        }

                        @Override
                        public void onError(Throwable e) {

                            // Logs the exception message at debug level, then shows the Toast.
                            Log.d("调到了注册", "错误"+e.getMessage());
                            Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }
}
