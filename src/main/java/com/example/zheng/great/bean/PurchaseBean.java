/*
 * Declares an empty class with no fields and no methods.
 */
package com.example.zheng.great.bean;

public class PurchaseBean {
}
