/*
 * Carries one int type code, fixed at construction, no setter.
 */
package com.example.zheng.great.event;

public class UpdateDataEvent {
    private int type;
    public UpdateDataEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
