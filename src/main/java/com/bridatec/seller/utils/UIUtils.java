/*
 * Static UI helpers backed by the application object: context, main-thread handler and main thread
 * id come from BaseApplication, and all resource lookups go through getContext. The remaining
 * helpers start activities with optional extras, run tasks on the main thread, color a span and
 * convert between dp and px. Every ForResult variant casts the context to Activity and uses
 * DEFAULT_CODE, so the caller's onActivityResult receives 100 for all of them.
 */
package com.bridatec.seller.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bridatec.seller.base.BaseApplication;

import java.io.Serializable;

/**
 * 与UI相关的工具类
 */

public class UIUtils {
    /**
     * Shared request code for every openActivityForResult overload, so results from different
     * targets cannot be told apart by code alone.
     */
    public static final int DEFAULT_CODE = 100;
    public static final String REQUEST_CODE = "normal_request";

    public static Context getContext() {
        return BaseApplication.getmContext();
    }

    public static Handler getMainThreadHandler() {
        return BaseApplication.getHandler();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getString(int stringId) {
        return getResources().getString(stringId);
    }

    public static int getColor(int color) {
        return getResources().getColor(color);
    }

    public static long getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }

    /**
     * 安全的执行一个任务
     */
    public static void postTaskSafely(Runnable task) {
        // Compares the calling thread's Linux thread id with the main thread id kept by the
        // application.
        long curThreadId = android.os.Process.myTid();
        long mainThreadId = getMainThreadId();
        if (curThreadId == mainThreadId) {
            // On the main thread the task runs at once, before this method returns; from any other
            // thread it is queued on the main handler and runs later.
            task.run();
        } else {
            getMainThreadHandler().post(task);
        }
    }

    public static void openActivity(Context context, Class<?> pClass) {
        Intent runIntent = new Intent(context, pClass);
        // The intent carries no new-task flag, so context is expected to be an Activity here.
        context.startActivity(runIntent);
    }

    public static void openActivity(Context context, Class<?> pClass, String key, String value) {
        Intent runIntent = new Intent(context, pClass);
        runIntent.putExtra(key, value);
        context.startActivity(runIntent);
    }

    public static void openActivity(Context context, Class<?> pClass, String key, boolean value) {
        Intent runIntent = new Intent(context, pClass);
        runIntent.putExtra(key, value);
        context.startActivity(runIntent);
    }

    public static void openTitleActivity(Context context, Class<?> pClass, String title) {
        Intent runIntent = new Intent(context, pClass);
        // The title always travels under the fixed extra key "title".
        runIntent.putExtra("title", title);
        context.startActivity(runIntent);
    }

    public static void openActivity(Context context, Class<?> pClass, String key,
                                    Serializable value) {
        Intent runIntent = new Intent(context, pClass);
        runIntent.putExtra(key, value);
        context.startActivity(runIntent);
    }

    public static void openActivity(Context context, Class<?> pClass, Bundle bundle) {
        Intent runIntent = new Intent(context, pClass);
        // Copies every entry of the bundle into the intent's extras.
        runIntent.putExtras(bundle);
        context.startActivity(runIntent);
    }

    public static void openActivityForResult(Context context, Class<?> pClass) {
        Intent runIntent = new Intent(context, pClass);
        ((Activity) context).startActivityForResult(runIntent, UIUtils.DEFAULT_CODE);
    }

    public static void openActivityForResult(Context context, Class<?> pClass, String key,
                                             String value) {
        Intent runIntent = new Intent(context, pClass);
        runIntent.putExtra(key, value);
        ((Activity) context).startActivityForResult(runIntent, UIUtils.DEFAULT_CODE);
    }

    public static void openActivityForResult(Context context, Class<?> pClass, String key,
                                             Serializable value) {
        Intent runIntent = new Intent(context, pClass);
        runIntent.putExtra(key, value);
        ((Activity) context).startActivityForResult(runIntent, UIUtils.DEFAULT_CODE);
    }

    public static void openActivityForResult(Context context, Class<?> pClass, Bundle bundle) {
        Intent runIntent = new Intent(context, pClass);
        runIntent.putExtras(bundle);
        ((Activity) context).startActivityForResult(runIntent, UIUtils.DEFAULT_CODE);
    }

    /**
     * start is inclusive and end exclusive, so "Hello" with 0 and 2 colors "He".
     */
    public static CharSequence getDifColorString(String content, int colorResId, int start, int end) {
        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan span =
                new ForegroundColorSpan(UIUtils.getResources().getColor(colorResId));
        ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * dp转px
     */
    public static int dp2Px(int dp) {
        //先获取手机设置dp密度
        float scale = UIUtils.getResources().getDisplayMetrics().density;
        //然后输出的时候再乘以密度，再加0.5实现四舍五入
        // For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px. The rounding holds only for
        // non-negative dp, since the cast truncates toward zero.
        return (int) ((dp * scale) + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2Dp(int px) {
        // Rounds like dp2Px: 5 px at density 1.5 gives 3.33 + 0.5 = 3.83, which truncates to 3 dp.
        float scale = UIUtils.getResources().getDisplayMetrics().density;
        return (int) ((px / scale) + 0.5f);
    }

}
