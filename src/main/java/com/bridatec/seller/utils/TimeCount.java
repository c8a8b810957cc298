/*
 * Counts down while driving an optional TextView: each tick makes it unclickable, grey, and shows
 * the whole seconds left, and finishing restores white text, the dark red background, the
 * des_get_sms label and clickability. Without a view both callbacks do nothing.
 */
package com.bridatec.seller.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.bridatec.seller.R;

public class TimeCount extends CountDownTimer {

    private TextView view;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
        this(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (view != null) {
            view.setClickable(false);
            view.setTextColor(Color.rgb(143, 143, 143));
            view.setBackgroundResource(R.drawable.round_nopress_button);
            // Integer division drops the fraction, so 59999 ms left shows as 59.
            view.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.setTextColor(Color.WHITE);
            view.setBackgroundResource(R.drawable.btn_dark_red_normal);
            view.setText(UIUtils.getString(R.string.des_get_sms));
            view.setClickable(true);
        }
    }
}
