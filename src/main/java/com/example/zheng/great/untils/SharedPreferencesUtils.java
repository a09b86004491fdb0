package com.example.zheng.great.untils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Access to the stored login state. getParam reads prefs file "loginShared" (token as a String,
 * uid as an int, as the base activities keep them); clear forgets the user in that file and in
 * "User", which most screens read.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "loginShared";
    private static final String[] LOGIN_FILES = {"User", FILE_NAME};

    /**
     * The value stored under key, of the same type as defaultObject (String, Integer, Boolean,
     * Float or Long), or defaultObject when there is none.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    /** Forgets the logged-in user: empties both login prefs files. */
    public static void clear(Context context) {
        for (String name : LOGIN_FILES) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }
}
