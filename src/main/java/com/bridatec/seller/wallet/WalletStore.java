/*
 * Serializable holder of a store's wallet amounts plus storeId, share date and update timestamp as
 * Longs. Every BigDecimal getter and getWaitPoint substitute a zero when the field is unset, so
 * display code can format values without null checks, while the three Long getters return null
 * unchanged.
 */
package com.bridatec.seller.wallet;

import java.io.Serializable;
import java.math.BigDecimal;

public class WalletStore implements Serializable {
    private Long storeId;
    private BigDecimal goodsFee;
    private BigDecimal yesterdaySharePointFee;
    private BigDecimal tomorrowSharePointFee;
    private BigDecimal sharePointFee;
    private Long shareDate;
    private BigDecimal lockGoodsFee;

    public BigDecimal getYesterdaySharePointFee() {
        // An unset field yields a new BigDecimal of scale 2, so toPlainString gives "0.00";
        // compareTo against BigDecimal.ZERO returns 0 but equals returns false because the scales
        // differ, so compare amounts with compareTo.
        return yesterdaySharePointFee == null ? new BigDecimal("0.00") : yesterdaySharePointFee;
    }

    public void setYesterdaySharePointFee(BigDecimal yesterdaySharePointFee) {
        this.yesterdaySharePointFee = yesterdaySharePointFee;
    }

    public BigDecimal getTomorrowSharePointFee() {
        return tomorrowSharePointFee == null ? new BigDecimal("0.00") : tomorrowSharePointFee;
    }

    public void setTomorrowSharePointFee(BigDecimal tomorrowSharePointFee) {
        this.tomorrowSharePointFee = tomorrowSharePointFee;
    }

    /**
     * No fallback here: an unset share date comes back as null, and unboxing it into a long throws
     * NullPointerException.
     */
    public Long getShareDate() {
        return shareDate;
    }

    public void setShareDate(Long shareDate) {
        this.shareDate = shareDate;
    }

    public BigDecimal getSharePointFee() {
        return sharePointFee == null ? new BigDecimal("0.00") : sharePointFee;
    }

    public void setSharePointFee(BigDecimal sharePointFee) {
        this.sharePointFee = sharePointFee;
    }

    public BigDecimal getGoodsFee() {
        return goodsFee == null ? new BigDecimal("0.00") : goodsFee;
    }

    public void setGoodsFee(BigDecimal goodsFee) {
        this.goodsFee = goodsFee;
    }

    public BigDecimal getLockGoodsFee() {
        return lockGoodsFee == null ? new BigDecimal("0.00") : lockGoodsFee;
    }

    public void setLockGoodsFee(BigDecimal lockGoodsFee) {
        this.lockGoodsFee = lockGoodsFee;
    }


    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public BigDecimal getCurrentFee() {
        // currentFee is declared further down with other late fields; Java lets the getter refer
        // to it before its declaration.
        return currentFee == null ? new BigDecimal("0.00") : currentFee;
    }

    public void setCurrentFee(BigDecimal currentFee) {
        this.currentFee = currentFee;
    }

    public Integer getWaitPoint() {
        // The literal 0 is autoboxed to Integer, so this getter never returns null even when the
        // field was never set.
        return waitPoint == null ? 0 : waitPoint;
    }

    public void setWaitPoint(Integer waitPoint) {
        this.waitPoint = waitPoint;
    }

    public Long getLastUpdateStamp() {
        return lastUpdateStamp;
    }

    public void setLastUpdateStamp(Long lastUpdateStamp) {
        this.lastUpdateStamp = lastUpdateStamp;
    }

    private BigDecimal currentFee;
    private Integer waitPoint;
    private Long lastUpdateStamp;
    private BigDecimal fansFee;


    public BigDecimal getFansFee() {
        return fansFee == null ? new BigDecimal("0.00") : fansFee;
    }

    public void setFansFee(BigDecimal fansFee) {
        this.fansFee = fansFee;
    }

    public BigDecimal getPlaformTotalfee() {
        return plaformTotalfee == null ? new BigDecimal("0.00") : plaformTotalfee;
    }

    public void setPlaformTotalfee(BigDecimal plaformTotalfee) {
        this.plaformTotalfee = plaformTotalfee;
    }

    private BigDecimal plaformTotalfee;

    public BigDecimal getLastGetFee() {
        return lastGetFee == null ? new BigDecimal("0.00") : lastGetFee;
    }

    public void setLastGetFee(BigDecimal lastGetFee) {
        this.lastGetFee = lastGetFee;
    }

    private BigDecimal lastGetFee;

    public BigDecimal getRemainFee() {
        // Each call on an unset field creates a fresh zero, so two calls return equal but distinct
        // objects; compare by value, not with ==.
        return remainFee == null? new BigDecimal("0.00") : remainFee;
    }

    public void setRemainFee(BigDecimal remainFee) {
        // Passing null clears the amount, after which the getter reports 0.00 again, so a cleared
        // value reads the same as a real zero.
        this.remainFee = remainFee;
    }

    private BigDecimal remainFee;

    public BigDecimal getPromoteStoreFee() {
        return promoteStoreFee == null ? new BigDecimal("0.00") : promoteStoreFee;
    }

    public void setPromoteStoreFee(BigDecimal promoteStoreFee) {
        this.promoteStoreFee = promoteStoreFee;
    }

    private BigDecimal promoteStoreFee;
}
