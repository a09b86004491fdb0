/*
 * Single-method callback that passes a piece of text to whoever implements it.
 */
package com.example.zheng.great.interfaces;

public interface ContentInterface {
    public void setContent(String text);
}
