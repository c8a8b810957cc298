/*
 * Checks an 18-character ID number one rule at a time: length, then 17 digits plus a digit or X,
 * then a real birth date, then the check character. A short toast names the first rule that fails,
 * and the method returns false.
 */
package com.bridatec.seller.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VerificationWithTips {
    /**
     * One weight for each of the first 17 digits; the weighted sum modulo 11 picks the entry in
     * CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验18位身份证号码(格式、出生日期、校验码), 不通过时提示原因
     */
    public static boolean IsIDcard(Context context, String idCard) {
        if (idCard.length() != 18) {
            showTip(context, "身份证号码长度应为18位");
            return false;
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            showTip(context, "身份证号码除最后一位外都应为数字");
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCard.substring(6, 14));
            // The regex already made sure these are digits, so parseInt cannot fail; years before
            // 1900 and dates in the future are refused.
            if (birthday.after(new Date()) || Integer.parseInt(idCard.substring(6, 10)) < 1900) {
                showTip(context, "身份证出生日期无效");
                return false;
            }
        } catch (ParseException e) {
            showTip(context, "身份证出生日期无效");
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // A lowercase x passes because it is uppercased; for example, a sum of 35 gives 35 % 11 =
        // 2, which requires 'X'.
        if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
            showTip(context, "身份证号码校验码错误");
            return false;
        }
        return true;
    }

    private static void showTip(Context context, String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }
}
