/*
 * Builds random strings of a given length from uppercase hex digits, or from digits and letters of
 * both cases, picking each character on its own and uniformly with SecureRandom.
 */
package com.bridatec.seller.utils;

import java.security.SecureRandom;
import java.util.Random;

public class RandomGenerator {
    private static final String HEX_CHARS = "0123456789ABCDEF";
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 生成指定长度的随机16进制字符串
     */
    public static String getRandomHEXStringByLength(int length) {
        return random(HEX_CHARS, length);
    }

    /**
     * 生成指定长度的随机字符串(数字和字母)
     */
    public static String getRandomStringByLength(int length) {
        return random(CHARS, length);
    }

    /**
     * A length of 0 gives an empty string; a negative length makes the StringBuilder constructor
     * throw.
     */
    private static String random(String chars, int length) {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
