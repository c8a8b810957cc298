/*
 * Serializable bean for the per-source withdrawable amounts of a user and store, the type the
 * cash_allowed_comb response is read into. Each fee getter returns a BigDecimal of 0.00 (scale 2)
 * when its field is null, so callers can add or display amounts without null checks. The setters
 * store the value as given, null included.
 */
package com.bridatec.seller.cash;

import java.io.Serializable;
import java.math.BigDecimal;

public class WalletCashCombination implements Serializable {
	private Long userId;
	private Long storeId;
	private BigDecimal retutnCashFee;
	private BigDecimal goodsCashFee;
	private BigDecimal fansCashFee;
    private BigDecimal promoteCashFee;
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public BigDecimal getRetutnCashFee() {
		// A new instance is built on each call, so two null reads return distinct objects that are
		// equal in value.
		return retutnCashFee == null ? new BigDecimal("0.00") : retutnCashFee;
	}

	public void setRetutnCashFee(BigDecimal retutnCashFee) {
		this.retutnCashFee = retutnCashFee;
	}

	public BigDecimal getGoodsCashFee() {
		return goodsCashFee == null ? new BigDecimal("0.00") : goodsCashFee;
	}

	public void setGoodsCashFee(BigDecimal goodsCashFee) {
		this.goodsCashFee = goodsCashFee;
	}

	public BigDecimal getFansCashFee() {
		return fansCashFee == null ? new BigDecimal("0.00") : fansCashFee;
	}

	public void setFansCashFee(BigDecimal fansCashFee) {
		this.fansCashFee = fansCashFee;
	}

	public BigDecimal getPromoteCashFee() {
		return promoteCashFee==null?new BigDecimal("0.00"):promoteCashFee;
	}

	public void setPromoteCashFee(BigDecimal promoteCashFee) {
		this.promoteCashFee = promoteCashFee;
	}
}
