/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.example.zheng.great.fragment;

public class ViewPagerFragment {

}
