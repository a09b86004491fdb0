package com.example.zheng.great.untils;

/**
 * What BaseActivity and BaseFragment ask of a screen: its layout, its Dagger injection (which
 * sets the presenter) and its view setup.
 */
public interface IBase {
    int getContentLouat();

    void inject();

    void initView();
}
