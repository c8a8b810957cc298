/*
 * Formats dates, numbers, phone numbers and styled text for display. Date helpers come in Date and
 * Long pairs; each Long version returns an empty string for null and otherwise delegates to its
 * Date version. Span helpers color a substring with a color resource, and xmlStrFormat fills a
 * string resource's placeholder before optionally coloring the inserted value. trimImageUrl strips
 * img tags from markup.
 */
package com.bridatec.seller.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFomatUtils {
    /**
     * Read once at class load, so a later change of the default locale is not reflected in these
     * formats.
     */
    private static Locale locale = Locale.getDefault();

    public static String formatYMD(Date date) {
        // A new formatter per call keeps SimpleDateFormat's mutable state from being shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", locale);
        return format.format(date);
    }

    public static String formatYM(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", locale);
        return format.format(date);
    }


    public static String formatHMS(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        return format.format(date);
    }

    /**
     * 对数字进行格式化
     */
    public static String formatNumber(Object object) {

        // Always two decimals: 3.456 gives "3.46" and 2.5 gives "2.50".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(object);
    }

    public static String formatYMDHM(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", locale);
        return format.format(date);
    }


    public static String formatYMDHM2(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
        return format.format(date);
    }

    public static String formatYMDHM2(Long millisecond) {
        return millisecond == null ? "" : formatYMDHM2(new Date(millisecond));
    }

    public static String formatYMD(Long millisecond) {
        return millisecond == null ? "" : formatYMD(new Date(millisecond));
    }

    public static String formatYM(Long millisecond) {
        return millisecond == null ? "" : formatYM(new Date(millisecond));
    }

    public static String formatYMDHM(Long millisecond) {
        return millisecond == null ? "" : formatYMDHM(new Date(millisecond));
    }

    public static String formatHMS(Long millisecond) {
        return millisecond == null ? "" : formatHMS(new Date(millisecond));
    }

    public static String formatMobileStr(String mobileStr) {
        String formatStr = "";
        // Replaces characters 3 to 6, so "13812345678" becomes "138****5678"; null, empty or input
        // shorter than 8 characters yields an empty string.
        if (!TextUtils.isEmpty(mobileStr) && mobileStr.length() >= 8) {
            StringBuffer buffer = new StringBuffer(mobileStr);
            buffer.replace(3, 7, "****");
            formatStr = buffer.toString();
        }

        return formatStr;
    }

    public static SpannableString getColorStr(String source, String colorStr, int colorId) {
        SpannableString ss = new SpannableString(source);
        // Only the first occurrence of colorStr is colored.
        int begin = source.indexOf(colorStr);
        int end = begin + colorStr.length();
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(ResUtils.color(colorId));
        ss.setSpan(colorSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString xmlStrFormat(String param, int strResource) {
        return xmlStrFormat(param, strResource, -1);
    }

    public static SpannableString xmlStrFormat(String param, int strResource, int color) {
        SpannableString string;
        // An empty param returns an empty spannable without reading the resource at all.
        if (TextUtils.isEmpty(param)) {
            return new SpannableString("");
        }
        // The resource text supplies the format, so a resource "Total %s" with param "5" gives
        // "Total 5".
        String formatStr = String.format(ResUtils.string(strResource), param);
        // -1 is the value that means no color; any other value is treated as a color resource id
        // for the inserted param.
        if (color == -1) {
            string = new SpannableString(formatStr);
        } else {
            string = getColorStr(formatStr, param, color);
        }
        return string;
    }

    /**
     * The greedy ".*" spans from the first "<img" to the last "/>" on a line, so "a<img
     * src=x/>b<img/>c" becomes "ac"; the dot does not match line breaks.
     */
    private static final String imgRegex = "<img.*/>";
    public static String trimImageUrl(String str) {
        Pattern p = Pattern.compile(imgRegex);
        Matcher m = p.matcher(str);
        if (m.find()) {
            str = str.replaceAll(imgRegex, "");
        }
        return str;
    }

}
