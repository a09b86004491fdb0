/*
 * Fragment base that builds its view once and reuses it. The first onCreateView opens the
 * "loginShared" preferences, inflates getFragmentLayout(), creates the presenter and registers
 * this fragment with it, then runs initView and initData. Later calls return the cached view
 * without repeating any of that.
 */
package com.example.zheng.great.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract  class IBaseFragment<P extends IBasePersenter> extends Fragment implements IBaseVInterface {
    public P p;
    /**
     * Cached across onCreateView calls, so initView and initData run only once per fragment
     * instance.
     */
    private View view;
    public SharedPreferences.Editor edit;
    public SharedPreferences shared;
    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view==null) {
            if (shared==null) {
                // getActivity() is non-null here because onCreateView runs while the fragment is
                // attached.
                shared = getActivity().getSharedPreferences("loginShared",Context.MODE_PRIVATE);
                edit = shared.edit();
            }
            view = inflater.inflate(getFragmentLayout(), container, false);
            p = createPresenter();
            if (createPresenter() != null) {
                p.setVInterface(this);//初始化当前类的引用
            }
            initView(view);
            initData();
        }
        return view;
    }
    protected abstract  int getFragmentLayout();

    protected abstract P createPresenter();
    protected abstract void  initData();
    protected abstract void  initView(View view);
}
