/*
 * Formats dates and epoch-millisecond Long values into fixed patterns, and checks whether two
 * timestamps are at least a minimum gap apart. Every formatter builds a new SimpleDateFormat per
 * call, and each Long overload returns an empty string for null before delegating to its Date
 * overload.
 */
package com.bridatec.seller.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 *
 */
public class DateUtils {
    /**
     * Read once when the class loads, so a later change to the default locale does not affect
     * these formatters.
     */
    private static Locale locale = Locale.getDefault();

    /**
     * 相差时间是否不小于minInterval
     *
     * @param last
     * @param current
     * @param minInterval
     */
    public static boolean isEnoughTime(Long last, Long current, Long minInterval) {
        if (last == null || current == null || minInterval == null) {
            return false;
        }
        // Example: last 1000, current 4000, minInterval 3000 gives 3000 >= 3000, so true; a
        // current earlier than last yields a negative gap and false for any non-negative minimum.
        return current - last >= minInterval;
    }

    /**
     * 格式化日期，格式为yyyy-MM-dd HH:mm:ss
     */
    public static String formatHMS(Date date) {
        // A fresh SimpleDateFormat each call, since that class is not thread-safe and must not be
        // shared across threads without locking.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        return sdf.format(date);
    }

    /**
     * 格式化日期，格式为yyyy.MM.dd HH:mm
     */
    public static String formatYMDHM(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", locale);
        return sdf.format(date);
    }

    /**
     * 格式化日期，格式为yyyy-MM-dd HH:mm
     */
    public static String formatYMDHM2(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
        return sdf.format(date);
    }

    /**
     * 格式化日期，格式为yyyy-MM-dd
     */
    public static String formatYMD(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
        return sdf.format(date);
    }

    /**
     * 格式化日期，格式为HH:mm
     */
    public static String formatHm(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", locale);
        return sdf.format(date);
    }

    public static String formatYMD(Long date) {
        if (date == null) {
            return "";
        }
        return formatYMD(new Date(date));
    }

    public static String formatYMDHM(Long date) {
        if (date == null) {
            return "";
        }
        return formatYMDHM(new Date(date));
    }

    public static String formatHMS(Long date) {
        if (date == null) {
            return "";
        }
        return formatHMS(new Date(date));
    }

    public static String formatHm(Long date) {
        if (date == null) {
            return "";
        }
        return formatHm(new Date(date));
    }
}
