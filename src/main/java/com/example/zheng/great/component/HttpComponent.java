/*
 * Declares the injection entry points for ten activities and fragments, all resolved against
 * HttpModlue; DaggerHttpComponent implements each of them.
 */
package com.example.zheng.great.component;

import com.example.zheng.great.TAb.InforFragment_Tab;
import com.example.zheng.great.activity.ForgetActivity;
import com.example.zheng.great.activity.InfoActivity;
import com.example.zheng.great.activity.InfoDetailActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.PassActivityActivity;
import com.example.zheng.great.activity.RegisterActivity;
import com.example.zheng.great.activity.SetActivity;
import com.example.zheng.great.fragment.Fragment5;
import com.example.zheng.great.fragment.Fragment_item;
import com.example.zheng.great.module.HttpModlue;

import dagger.Component;

/**
 * A new screen needs its own inject overload here, and its parameter must be the concrete class,
 * because members are injected by the declared type.
 */
@Component(modules=HttpModlue.class)
public interface HttpComponent {
    void inject(LoginActivity loginActivity);
    void inject(RegisterActivity registerActivity);
    void inject(ForgetActivity forgetActivity);
    void inject(Fragment5 fragment5);
    void inject(InfoActivity infoActivity);
    void inject(InforFragment_Tab inforFragment_Tab);
    void inject(InfoDetailActivity infoDetailActivity);
    void inject(Fragment_item fragment_item);
    void inject(SetActivity setActivity);
    void inject(PassActivityActivity passActivityActivity);
}
