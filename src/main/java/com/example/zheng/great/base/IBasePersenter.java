/*
 * Holds two view references: vi, set by setVInterface, and v, set by attachView; detachView clears
 * only v.
 */
package com.example.zheng.great.base;

public abstract class IBasePersenter<Vi extends IBaseVInterface, V> {
    public Vi vi;

    public void setVInterface(Vi vf) {
        this.vi = vf;
    }

    protected V v;

    public void attachView(V v) {
        this.v = v;
    }

    public void detachView() {
        v = null;
    }
    public abstract void initPresenterData(Object o);
}
