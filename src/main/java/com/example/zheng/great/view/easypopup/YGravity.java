package com.example.zheng.great.view.easypopup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {
    // 当前视图基于anchor view居中对齐
    int CENTER = 0;
    // 当前视图基于anchor view上方
    int ABOVE = 1;
    // 当前视图基于anchor view下方
    int BELOW = 2;
    // 当前视图基于anchor view顶部
    int ALIGN_TOP = 3;
    // 当前视图基于anchor view底部
    int ALIGN_BOTTOM = 4;

}
