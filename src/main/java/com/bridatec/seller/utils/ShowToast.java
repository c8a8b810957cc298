/*
 * Shows one toast at a time: a static field keeps the last toast, and every show cancels it before
 * making a new one, so rapid calls replace each other rather than queue. show uses a long
 * duration, while showError uses a short one and substitutes a fixed message when the text is
 * empty.
 */
package com.bridatec.seller.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ShowToast {
    private static Toast toast;

    public static void show(final Context mContext, final String message) {
        show(mContext, message, Toast.LENGTH_LONG);
    }

    public static void showError(final Context mContext, String message) {
        show(mContext, TextUtils.isEmpty(message) ? "无返回错误信息" : message, Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final String text, final int duration) {
        if (toast != null) {
            cancle();
        }
        // The main thread is told by its looper. Off the main thread, context must be an Activity,
        // since the toast is posted through runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast = Toast.makeText(context, text, duration);
            toast.show();
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Off the main thread the field is assigned only when this runnable runs, so
                    // until then the field does not yet hold the new toast.
                    toast = Toast.makeText(context, text, duration);
                    toast.show();
                }
            });
        }
    }

    /**
     * Clearing the field after cancelling means the next show finds nothing left to cancel.
     */
    public static void cancle() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

}
