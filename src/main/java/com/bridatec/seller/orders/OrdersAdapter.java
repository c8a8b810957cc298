package com.bridatec.seller.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseBaseAdapter;
import com.bridatec.seller.base.SuperViewHolder;
import com.bridatec.seller.utils.ImageLoadHelper;
import com.bridatec.seller.utils.StringFomatUtils;
import com.bridatec.seller.utils.UIUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * List adapter for one order-state tab. iOrderState is fixed per adapter and picks the status
 * label in configStateLabel; editPosition remembers the row last opened so refreshList can drop it.
 */
public class OrdersAdapter extends BaseBaseAdapter<StoreOrderform> implements View.OnClickListener {
    private int editPosition;
    private int iOrderState;

    public OrdersAdapter(Context context, List<StoreOrderform> datas, int orderState) {
        super(context, datas);
        iOrderState = orderState;
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
        }
        ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.item_order_goods_img);
        TextView mOrderTime = SuperViewHolder.get(convertView, R.id.item_order_time);
        TextView mOrderState = SuperViewHolder.get(convertView, R.id.item_order_state);
        TextView mGoodsName = SuperViewHolder.get(convertView, R.id.item_order_goods_name);
        TextView mGoodsCounts = SuperViewHolder.get(convertView, R.id.item_order_goods_counts);
        TextView mOrderDetails = SuperViewHolder.get(convertView, R.id.item_order_details);
        TextView mTotal = SuperViewHolder.get(convertView, R.id.item_order_total);
        TextView mOrderNumber = SuperViewHolder.get(convertView, R.id.item_order_number);
        // Views are looked up again on every bind, so each field below must be set on every call;
        // otherwise a recycled row keeps the previous order's text.
        StoreOrderform data = mDatas.get(position);
        ImageLoadHelper.displayImage(data.getGoodsUrl(), mGoodsImg);
        mOrderTime.setText("下单时间："+StringFomatUtils.formatYMDHM2(data.getAddTimeStamp()));
        mGoodsName.setText(data.getStoreGoodsName());
        mOrderNumber.setText(StringFomatUtils.xmlStrFormat(data.getOrderId(), R.string.order_number_param));
        mGoodsCounts.setText("x"+data.getCount());
        if (data.getIsEnableIntegral()) {
            mTotal.setText(data.getTotalFee().toString()+"(积分抵扣30%)");
        } else {
            // Profit orders ignore the server's total and show count * price * rate / 100. For
            // example, 2 items at 50 with rate 10 give 2 * 50 * 10 / 100 = 10.
            if(data.getIsProfit()){
                BigDecimal goodsPrice = data.getGoodsPrice();
                int num = data.getCount();
                BigDecimal goodsRate = data.getGoodsRate();
                BigDecimal profitTotal = new BigDecimal(num).multiply(goodsPrice).multiply(goodsRate).divide(new BigDecimal(100));
                mTotal.setText(profitTotal + "(盈利消费" + data.getGoodsRate() + "%)");
                // Overwrites the order's total with the shown figure, so the detail screen opened
                // from this row receives the computed value.
                data.setTotalFee(profitTotal);
            }else {
                mTotal.setText(data.getTotalFee().toString());
            }
        }
        // The position goes in the tag because one listener (this adapter) serves every row.
        mOrderDetails.setTag(position);
        mOrderDetails.setOnClickListener(this);
        configStateLabel(mOrderState, data);
        return convertView;
    }

    /**
     * Only state Cancel_Order sets a label. For any other state the row keeps the layout's own text.
     */
    private void configStateLabel(TextView mOrderState, StoreOrderform data) {
        switch (iOrderState){
            case OrderStates.Cancel_Order:
                Integer cancelType = data.getCancelType();
                String stateMsg;
                // A null cancelType or any code other than 1 or 2 falls back to the generic "已取消".
                if (cancelType!=null){
                    if (cancelType.intValue()==1){
                        stateMsg = "买家取消";
                    }else if (cancelType.intValue()==2){
                        stateMsg = "已拒单";
                    }else {
                        stateMsg = "已取消";
                    }
                }else {
                    stateMsg = "已取消";
                }
                mOrderState.setSelected(true);
                mOrderState.requestFocus();
                mOrderState.setText(stateMsg);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in initConvertView.
        openDetails((int)v.getTag());
    }

    /**
     * Opens the row's detail screen. editPosition is kept for refreshList after it returns.
     */
    void openDetails(int position) {
        editPosition = position;
        StoreOrderform data = mDatas.get(editPosition);
        UIUtils.openActivityForResult(mContext, OrderDetaisActivity.class, "orderData", data);
    }

    /**
     * Removes the row last opened, by its details button or by a tap on the row.
     */
    public void refreshList() {
        mDatas.remove(editPosition);
        notifyDataSetChanged();
    }
}
