/*
 * Callback for one page of withdrawal history, where null means the request failed.
 */
package com.bridatec.seller.cash;

import com.bridatec.seller.base.mvp.BaseView;

import java.util.List;

public interface ICashHistoryView extends BaseView {
    void onCashHistory(List<CashOrderform> data);
}
