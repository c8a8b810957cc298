package com.bridatec.seller.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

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
        mHandler = new Handler();
        mMainThreadId = Process.myTid();
        x.Ext.init(this);
        ImageLoadHelper.appInit(this);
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
