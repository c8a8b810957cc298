package com.bridatec.seller.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Holds at most one toast. Each call cancels the previous one, so messages replace each other
 * instead of queueing.
 */
public class ShowToast {
    private static Toast toast;

    public static void show(final Context mContext, final String message) {
        if (toast != null) {
            cancle();
        }
        // The main thread is told by its looper. Off the main thread, mContext must be an Activity,
        // since the toast is posted through runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
            toast.show();
        } else {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }
    }

    public static void showError(final Context mContext, String message) {
        if (toast != null) {
            cancle();
        }
        // An empty or null message shows a fixed fallback text instead of a blank toast.
        final String text = TextUtils.isEmpty(message) ? "无返回错误信息" : message;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
    }

    public static void cancle() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

}
