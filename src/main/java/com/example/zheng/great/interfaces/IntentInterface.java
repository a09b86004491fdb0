/*
 * The int state is passed through untouched; its meaning is set by the implementer.
 */
package com.example.zheng.great.interfaces;

public interface IntentInterface {
    /**
     * Fragment Viewpager跳转接口回调
     */
    public void setIntentToView(int state);
}
