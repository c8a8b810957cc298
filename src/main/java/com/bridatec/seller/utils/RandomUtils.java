/*
 * Builds a six-digit code from a SecureRandom, with each digit drawn from 1 to 9, so zero never
 * appears.
 */
package com.bridatec.seller.utils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Random utils.
 */
public class RandomUtils {
    public static String getSmsCode() {
        Random random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int index = random.nextInt(9) + 1;
            code.append(index);
        }
        return code.toString();
    }

}
