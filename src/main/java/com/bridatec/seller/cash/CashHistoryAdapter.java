/*
 * Binds each withdrawal record to a history row showing its time, state, type and amount. A row is
 * inflated only when no recycled view is passed in, and the four text views are fetched through
 * SuperViewHolder on every bind.
 */
package com.bridatec.seller.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseBaseAdapter;
import com.bridatec.seller.base.SuperViewHolder;
import com.bridatec.seller.utils.StringFomatUtils;

import java.util.List;

public class CashHistoryAdapter extends BaseBaseAdapter<CashOrderform> {
    public CashHistoryAdapter(Context context, List<CashOrderform> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_history, parent, false);
        }

        TextView cashTime = SuperViewHolder.get(convertView, R.id.cashTime);
        TextView cashState = SuperViewHolder.get(convertView, R.id.cashState);
        TextView cashType = SuperViewHolder.get(convertView, R.id.cashType);
        TextView cashMoney = SuperViewHolder.get(convertView, R.id.cashMoney);

        CashOrderform cashOrderform = mDatas.get(position);
        // Status 0 reads as applying and 1 as withdrawn. Status 2 shows the record's own cash
        // context text instead of a fixed label, and a null or any other status leaves the state
        // text empty.
        Integer cashStatus = cashOrderform.getCashStatus();
        String stateMsg = "";
   
        if (cashStatus != null) {
            //申请中
            if (cashStatus == 0) {
                stateMsg = "申请中";
            //已提现
            } else if (cashStatus == 1) {
                stateMsg = "已提现";
            //提现失败
            } else if (cashStatus == 2) {
                stateMsg = cashOrderform.getCashContext();
            }
        }
        
        // Selecting and focusing the state view lets it scroll if its layout uses marquee
        // ellipsizing, which matters for the longer failure texts from status 2.
        cashState.setSelected(true);
        cashState.requestFocus();
        cashTime.setText(StringFomatUtils.formatYMDHM(cashOrderform.getAddTimeStamp()));
        cashState.setText(stateMsg);
        cashType.setText(cashOrderform.getCashType());
        cashMoney.setText(cashOrderform.getCashFee().toString());
        return convertView;
    }
}
