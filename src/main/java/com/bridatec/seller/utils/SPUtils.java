/*
 * Wraps one private SharedPreferences file named "config". Setters write with apply, which updates
 * memory at once and saves to disk in the background. Getters fall back to "", 0, 0L or false when
 * a key is missing. The setters that take wrapper types skip the write on null, so the stored
 * value stays as it was.
 */
package com.bridatec.seller.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 * 传入的包装类型为null时不写入, 该key保持原值
 */
public class SPUtils {
    private static final String SP_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    /**
     * Unboxes into the primitive overload; overload resolution picks this one only for a Long
     * argument.
     */
    public static void setLong(Context context, String key, Long value) {
        if (value != null) {
            setLong(context, key, value.longValue());
        }
    }

    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, 0L);
    }

    public static void setInt(Context context, String key, Integer value) {
        if (value != null) {
            getSp(context).edit().putInt(key, value).apply();
        }
    }

    /**
     * A missing key gives 0, so a stored 0 and an absent key read the same; getBoolean treats
     * false the same way.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        if (value != null) {
            getSp(context).edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }
}
