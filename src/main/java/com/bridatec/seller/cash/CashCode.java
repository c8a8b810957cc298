/*
 * Groups the int codes for four withdrawal kinds, namely return, goods sale, platform fee and
 * promotion fee, as constants with values 4 to 7.
 */
package com.bridatec.seller.cash;

public final class CashCode {
    /**
     * 退货提现
     */
    public static final int CASH_STORE_RETURN = 4;

    /**
     * 出售商品提现
     */
    public static final int CASH_STORE_GOODS = 6;

    /**
     * 推广费提现
     */
    public static final int CASH_STORE_PROMOTER_STORE = 7;
    /**
     * 平台扣费提现
     */
    public static final int CASH_STORE_FEE = 5;

}
