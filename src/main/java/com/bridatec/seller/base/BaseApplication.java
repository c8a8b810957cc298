/*
 * Sets up process-wide state when the application starts. It keeps the application context, a
 * Handler and the main thread id in static fields, then initialises xUtils, the image loader and
 * device signing. The static getters return null or zero until onCreate has run. SignVerify.init
 * reports its outcome through a listener, which rebroadcasts it as an intent, so screens that need
 * the result register for SecurityParam.ACTION_DEVICE_INIT.
 */
package com.bridatec.seller.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;

import com.bridatec.seller.security.InitDevice;
import com.bridatec.seller.security.SecurityParam;
import com.bridatec.seller.security.SignVerify;
import com.bridatec.seller.utils.ImageLoadHelper;

import org.xutils.x;

public class BaseApplication extends Application {
    private static Context mContext;
    private static Handler mHandler;
    private static long mMainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Created inside onCreate, which runs on the main thread, so this Handler is bound to the
        // main looper and anything posted to it runs there.
        mHandler = new Handler();
        // Process.myTid is the id of the calling thread, which here is the main thread;
        // getMainThreadId hands it out so other code can compare thread ids.
        mMainThreadId = Process.myTid();
        x.Ext.init(this);
        ImageLoadHelper.appInit(this);
        SignVerify.init(this, new InitDevice.OnInitDeviceListener() {
            @Override
            public void onInitResult(boolean result) {
                // The boolean result travels as an extra under
                // SecurityParam.KEY_DEVICE_INIT_RESULT.
                sendBroadcast(new Intent(SecurityParam.ACTION_DEVICE_INIT)
                        .putExtra(SecurityParam.KEY_DEVICE_INIT_RESULT, result));
            }
        });
    }

    public static Context getmContext() {
        return mContext;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }
}
