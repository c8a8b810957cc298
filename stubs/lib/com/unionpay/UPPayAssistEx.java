// Stand-in for UnionPay's payment plugin entry point: pays nothing and answers the calling activity with a pay_result.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;

    private static String nextResult = "fail";

    /**
     * Sets the pay_result the next startPay answers with ("success", "fail" or "cancel"); after
     * that answer it falls back to "fail".
     */
    public static void answerForTest(String result) {
        nextResult = result;
    }

    public static void startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        final Intent data = new Intent();
        data.putExtra("pay_result", nextResult);
        nextResult = "fail";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public static boolean checkInstalled(Context context) {
        return true;
    }

    public static void installUPPayPlugin(Context context) {
        // checkInstalled always answers true, so there is no plugin to install.
    }
}
