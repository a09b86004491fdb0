package com.example.zheng.great.event;

/**
 * Posted by the shopping cart list: the row's position and what happened to it (1 the row's
 * check mark was tapped, 2 its quantity went down, 3 its quantity went up).
 */
public class ShoppingCartEvent {
    public final int position;
    public final int type;

    public ShoppingCartEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }
}
