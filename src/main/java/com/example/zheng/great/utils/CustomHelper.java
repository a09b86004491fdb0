package com.example.zheng.great.utils;

/**
 * Photo-taking options holder that the picture screens create with of().
 */
public class CustomHelper {
    private CustomHelper() {
    }

    public static CustomHelper of() {
        return new CustomHelper();
    }
}
