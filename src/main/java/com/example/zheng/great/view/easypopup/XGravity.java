package com.example.zheng.great.view.easypopup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {
    // 当前视图基于anchor view X轴居中对齐
    int CENTER = 0;
    // 当前视图基于anchor view右侧靠左
    int LEFT = 1;
    // 当前视图基于anchor view右侧靠右
    int RIGHT = 2;
    // 当前视图基于anchor view左侧靠左
    int ALIGN_LEFT = 3;
    // 当前视图基于anchor view左侧靠右
    int ALIGN_RIGHT = 4;
}
