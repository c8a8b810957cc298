/*
 * Serves both as the request for the withdrawal list and as one row of it: userId and the paging
 * pair go out, while status, context, type, fee and add time come back for each record.
 */
package com.bridatec.seller.cash;

import java.math.BigDecimal;

/**
 * One withdrawal record; the list request pages with pageStartIndex and pageCounts.
 */
public class CashOrderform {
    private Long userId;
    private Integer pageStartIndex;
    private Integer pageCounts;
    private Integer cashStatus;
    private String cashContext;
    private String cashType;
    /**
     * BigDecimal keeps the amount exact; convert it only for display.
     */
    private BigDecimal cashFee;
    /**
     * Boxed, so getAddTimeStamp returns null when a record has no time.
     */
    private Long addTimeStamp;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setPageStartIndex(int pageStartIndex) {
        this.pageStartIndex = pageStartIndex;
    }

    public void setPageCounts(int pageCounts) {
        this.pageCounts = pageCounts;
    }

    public Integer getCashStatus() {
        return cashStatus;
    }

    public String getCashContext() {
        return cashContext;
    }

    public String getCashType() {
        return cashType;
    }

    public BigDecimal getCashFee() {
        return cashFee;
    }

    public Long getAddTimeStamp() {
        return addTimeStamp;
    }
}
