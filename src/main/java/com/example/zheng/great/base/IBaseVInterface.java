/*
 * A single callback whose Object argument leaves its type to the caller.
 */
package com.example.zheng.great.base;

public interface IBaseVInterface {
    public void backV(Object object);
}
