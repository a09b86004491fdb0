package com.example.zheng.great.interfaces;

/**
 * Single callback that reports the switch state as a boolean.
 */
public interface GPS_Interface {
    /**
     * gps开关回调
     *
     * @param state true:开 false:关
     */
    public void gpsSwitchState(boolean state);
}
