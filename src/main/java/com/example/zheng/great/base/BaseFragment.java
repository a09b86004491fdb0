/*
 * Fragment base for the same presenter contract. onCreate injects and attaches the presenter,
 * onCreateView inflates the layout from getContentLouat(), onViewCreated calls initView, and
 * onDestroy detaches. Unlike the activity base, both presenter calls are skipped when injection
 * leaves the field null.
 */
package com.example.zheng.great.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zheng.great.untils.IBase;

import javax.inject.Inject;

public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends Fragment implements IBase,BaseContract.BaseView {

    @Inject
    protected T mPresensenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // inject() runs before any view exists, so the presenter is attached before onCreateView.
        super.onCreate(savedInstanceState);
        inject();
        if (mPresensenter != null) {
            mPresensenter.attchView(this);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching in onDestroy rather than onDestroyView keeps the presenter attached across
        // view recreation for as long as the fragment lives.
        super.onDestroy();
        if (mPresensenter != null) {
            mPresensenter.detachView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied.
        // initView runs in onViewCreated, once getView() returns this view.
        View inflate = inflater.inflate(getContentLouat(), null);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dissMissLoading() {

    }
}
