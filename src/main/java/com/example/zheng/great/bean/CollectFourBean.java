/*
 * Declares no members, so instances carry no data beyond their identity.
 */
package com.example.zheng.great.bean;

public class CollectFourBean {
}
