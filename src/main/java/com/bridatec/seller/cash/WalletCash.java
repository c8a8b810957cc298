/*
 * Asks how much may be withdrawn: userId, storeId and cashCode go out, and only cashFee is read
 * back, as an exact BigDecimal that is null if the reply omits it.
 */
package com.bridatec.seller.cash;

import java.math.BigDecimal;

/**
 * Amount that may be withdrawn for one cash code.
 */
public class WalletCash {
    private Long userId;
    private Long storeId;
    private Integer cashCode;
    private BigDecimal cashFee;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setCashCode(int cashCode) {
        this.cashCode = cashCode;
    }

    public BigDecimal getCashFee() {
        return cashFee;
    }
}
