package com.example.zheng.great.event;

/**
 * Posted when a bank card row is picked; carries the row's position.
 */
public class SelectBankPositionEvent {
    private int position;

    public SelectBankPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
