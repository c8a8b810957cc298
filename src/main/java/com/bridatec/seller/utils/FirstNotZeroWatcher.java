/*
 * Strips a leading zero after each edit; the delete changes the text, which calls afterTextChanged
 * again, so "007" loses both zeros and becomes "7", and a lone "0" becomes empty.
 */
package com.bridatec.seller.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听: 第一位不能为0
 */
public class FirstNotZeroWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && s.charAt(0) == '0') {
            s.delete(0, 1);
        }
    }
}
