/*
 * Keeps at most two digits after the decimal point in the watched EditText by cutting off any
 * extra digits after each edit.
 */
package com.bridatec.seller.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 价格输入监听: 小数点后最多保留两位
 */
public class PriceWatcher implements TextWatcher {
    private EditText editText;

    public PriceWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // For "12.345", dot is 2 and 6-2-1=3 digits follow, so the text becomes "12.34"; that
        // setText fires afterTextChanged again, which then passes.
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            editText.setText(text.substring(0, dot + 3));
            // setText moves the cursor, so it is put back at the end.
            editText.setSelection(editText.getText().length());
        }
    }
}
