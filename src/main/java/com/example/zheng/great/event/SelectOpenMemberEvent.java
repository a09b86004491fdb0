/*
 * Carries one int position, set in the constructor with no setter afterwards.
 */
package com.example.zheng.great.event;

public class SelectOpenMemberEvent {
    private int position;
    public SelectOpenMemberEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
