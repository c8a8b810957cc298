/*
 * Builds a withdrawal application: the user, the bank account, the cash code, the amount, the type
 * and a note are set, and the SMS code confirms it. Every field is write-only here.
 */
package com.bridatec.seller.cash;

import java.math.BigDecimal;

/**
 * Withdrawal application, confirmed with an SMS code.
 */
public class CashOrderformSms {
    private Long userId;
    private String userName;
    private String bankId;
    private String bankName;
    private String bankAddress;
    /**
     * setCashCode takes an int, so once it is called the code cannot be null; WalletCash also
     * carries a cashCode, which it uses to ask for the amount that may be withdrawn.
     */
    private Integer cashCode;
    private String cashContext;
    /**
     * BigDecimal is immutable, so the amount stored by setCashFee cannot change after the call.
     */
    private BigDecimal cashFee;
    private String cashType;
    private String smsCode;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setCashCode(int cashCode) {
        this.cashCode = cashCode;
    }

    public void setCashContext(String cashContext) {
        this.cashContext = cashContext;
    }

    public void setCashFee(BigDecimal cashFee) {
        this.cashFee = cashFee;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
