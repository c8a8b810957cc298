/*
 * Looks up string, color and drawable resources through the application-wide Resources from
 * UIUtils; only string catches a missing id and returns an empty string instead.
 */
package com.bridatec.seller.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResUtils {

    public static String string(int resId) {
        String str = "";
        try {
            str = UIUtils.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
        }
        return str;
    }

    public static int color(int resId) {
        return UIUtils.getResources().getColor(resId);
    }

    public static Drawable drawable(int resId) {
        return UIUtils.getResources().getDrawable(resId);
    }
}
