/*
 * Presenter for a swipeable tab list that requests one page of news for a user and passes the
 * parsed result to the tab view. The request runs on the io scheduler and callbacks run on the
 * Android main thread; failures and completion are only logged.
 */
package com.example.zheng.great.home;

import android.util.Log;

import com.example.zheng.great.base.BasePersenter;
import com.example.zheng.great.bean.InforTabFragmentBean;
import com.example.zheng.great.net.NewsApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Fragment实现资料左右滑
 */
public class TabPresenter extends BasePersenter<TabContract.View> implements TabContract.Presenter
{
	private NewsApi newsApi;
  
  @Inject public TabPresenter(NewsApi newsApi)
	{
		this.newsApi = newsApi;
	}
  
  @Override public void news(String token, int uid, String cId, String page)
	{
    // page is passed on as a String unchanged, so any paging arithmetic belongs to the caller.
    newsApi.news(token, uid, page).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Observer<InforTabFragmentBean>()
				{
            @Override public void onSubscribe(Disposable d)
            {
            
            }
          
            @Override public void onNext(InforTabFragmentBean inforTabFragmentBean)
            {
							//P层调用V层的回调方法
							mView.newsSuccess(inforTabFragmentBean);
            }
          
            @Override public void onError(Throwable e) {
            	// Passing the throwable as the third argument makes Log.e record its stack trace,
            	// not just the message.
            	Log.e("TabPresenter", "news request failed", e);
            }
          
            @Override public void onComplete()
            {
							Log.i("TabPresenter", "完城了");
            }
        });
  }
}
