/*
 * Holds a store renewal payment: fee is only read, msgType and payType are only set, and
 * Serializable lets the object travel in an Intent extra.
 */
package com.bridatec.seller.store.managemet;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Store renewal payment, passed to the pay screen under "payMoney".
 */
public class PayData implements Serializable {
    private BigDecimal fee;
    private String msgType;
    private String payType;

    public BigDecimal getFee() {
        return fee;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
