/*
 * Holds a custom permission name as a compile-time string constant.
 */
package com.example.zheng.great;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.example.zheng.great.permission.JPUSH_MESSAGE";
  }
}
