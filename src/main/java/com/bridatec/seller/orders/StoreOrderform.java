/*
 * Describes one store order and doubles as the list filter: setStoreId, setTakeOut and setStatus
 * narrow the request, while the goods, amount, buyer and address fields come back.
 * setSellerConfirmTime and setTotalFee are the only other setters. Every field is boxed, so any
 * value the reply omits reads as null, and unboxing it into a primitive throws. Serializable, so
 * an order can be handed on in an Intent.
 */
package com.bridatec.seller.orders;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One order of the store; the list request filters by storeId, takeOut and status.
 */
public class StoreOrderform implements Serializable {
    private Long id;
    /**
     * orderId is a text order number kept apart from the numeric id.
     */
    private String orderId;
    private Long storeId;
    /**
     * takeOut is a Boolean, but setTakeOut takes a primitive, so once it is set it is never null.
     */
    private Boolean takeOut;
    private Integer status;
    private Integer cancelType;
    private Long addTimeStamp;
    /**
     * sellerConfirmTime is write-only here, so it only goes out with a request.
     */
    private Long sellerConfirmTime;
    private String storeGoodsName;
    private String goodsUrl;
    /**
     * Price, rate and total are BigDecimal so the amounts stay exact; only totalFee also has a
     * setter.
     */
    private BigDecimal goodsPrice;
    private BigDecimal goodsRate;
    private Integer count;
    private BigDecimal totalFee;
    private Boolean isEnableIntegral;
    private Boolean isProfit;
    /**
     * The buyer's name, mobile and area are read-only and are null when the reply leaves them out.
     */
    private String reciveUserName;
    private String mobile;
    private String areaInfo;

    public Long getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public Boolean getTakeOut() {
        return takeOut;
    }

    public void setTakeOut(boolean takeOut) {
        this.takeOut = takeOut;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getCancelType() {
        return cancelType;
    }

    public Long getAddTimeStamp() {
        return addTimeStamp;
    }

    public void setSellerConfirmTime(long sellerConfirmTime) {
        this.sellerConfirmTime = sellerConfirmTime;
    }

    public String getStoreGoodsName() {
        return storeGoodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public BigDecimal getGoodsRate() {
        return goodsRate;
    }

    public Integer getCount() {
        return count;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public Boolean getIsEnableIntegral() {
        return isEnableIntegral;
    }

    public Boolean getIsProfit() {
        return isProfit;
    }

    public String getReciveUserName() {
        return reciveUserName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAreaInfo() {
        return areaInfo;
    }
}
