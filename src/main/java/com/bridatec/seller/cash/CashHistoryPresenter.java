/*
 * Loads one page of withdrawal records from mall/v1/cash_orderform and passes them to an
 * ICashHistoryView. The response is taken as a raw String and turned into a list by Gson in
 * onSuccess, and errors reach the view as null.
 */
package com.bridatec.seller.cash;

import com.google.gson.reflect.TypeToken;
import com.bridatec.seller.base.mvp.BaseModel;
import com.bridatec.seller.base.mvp.BasePresenter;
import com.bridatec.seller.base.mvp.SimpleMode;
import com.bridatec.seller.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class CashHistoryPresenter extends BasePresenter<CashOrderform, String> {
    private ICashHistoryView iCashHistoryView;

    public CashHistoryPresenter(ICashHistoryView iCashHistoryView) {
        super(iCashHistoryView);
        this.iCashHistoryView = iCashHistoryView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode<CashOrderform, String>("mall/v1/cash_orderform", this);
    }

    @Override
    public Class transformationClass() {
        return String.class;
    }

    @Override
    public void onSuccess(String responseVo) {
        // The anonymous TypeToken subclass keeps the List<CashOrderform> type argument that
        // erasure would otherwise drop, so Gson knows the element type.
        Type type = new TypeToken<List<CashOrderform>>() {
        }.getType();
        List<CashOrderform> data = GsonUtils.jsonToList(responseVo, type);
        iCashHistoryView.onCashHistory(data);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        iCashHistoryView.onCashHistory(null);
    }

}
