/*
 * Rounds a double half up to a given scale through BigDecimal.valueOf; for example, 2.345 at scale
 * 2 gives 2.35.
 */
package com.bridatec.seller.utils;

import java.math.BigDecimal;

public class DecimalPointUtils {

    /**
     * 保留scale位小数(四舍五入)
     */
    public static Double parese(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
