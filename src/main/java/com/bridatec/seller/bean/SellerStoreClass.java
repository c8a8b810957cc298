/*
 * Names one business category and doubles as the paged list request: setIsDisplay,
 * setPageStartIndex and setPageCounts fill the filter, while id and name are read back.
 */
package com.bridatec.seller.bean;

import java.io.Serializable;

/**
 * Business category of a store; the list request pages with pageStartIndex and pageCounts.
 */
public class SellerStoreClass implements Serializable {
    private Long id;
    private String name;
    private Boolean isDisplay;
    /**
     * The paging pair is boxed, so if neither setter is called, no paging values are present.
     */
    private Integer pageStartIndex;
    private Integer pageCounts;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setIsDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setPageStartIndex(int pageStartIndex) {
        this.pageStartIndex = pageStartIndex;
    }

    public void setPageCounts(int pageCounts) {
        this.pageCounts = pageCounts;
    }
}
