/*
 * Shows one order passed in the orderData extra and lets the seller accept or refuse it. A refusal
 * goes through CancleOrderPresenter and comes back in onResult; an acceptance goes through
 * ReceiveOrderPresenter, which gets this activity as both of its view types. A success ends in
 * reFresh, which hands OrderRefresh back to the caller and closes the screen.
 */
package com.bridatec.seller.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.conf.Constants;
import com.bridatec.seller.utils.DialogUtils;
import com.bridatec.seller.utils.ImageLoadHelper;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderDetaisActivity extends BaseActivity implements IBaseView, IReceiveOrderView {
    @ViewInject(R.id.order_details_goods_img)
    private ImageView mGoodsImg;
    @ViewInject(R.id.order_details_goods_name)
    private TextView mGoodsName;
    @ViewInject(R.id.order_details_goods_price)
    private TextView mGoodsPrice;
    @ViewInject(R.id.order_details_goods_counts)
    private TextView mGoodsCounts;

    @ViewInject(R.id.order_number)
    private TextView mOrderNumber;
    @ViewInject(R.id.order_consignee)
    private TextView mOrderConsignee;
    @ViewInject(R.id.order_contact_phone)
    private TextView mOrderContactPhone;
    @ViewInject(R.id.order_details_btns)
    private LinearLayout mOrderDetailsBtns;
    @ViewInject(R.id.order_address_root)
    private LinearLayout mOrderAddressRoot;
    @ViewInject(R.id.order_address)
    private TextView mOrderAddress;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_order_details;
    }
    /**
     * Null when the extra is missing; updateOrderState then closes the screen instead of sending
     * anything.
     */
    private StoreOrderform mOrderData;

    @Override
    public void initSuccessView() {
        mTitle.setText(getStr(R.string.des_order_details));
        mOrderData = (StoreOrderform) getIntent().getSerializableExtra("orderData");
        if (mOrderData != null) {
            ImageLoadHelper.displayImage(mOrderData.getGoodsUrl(), mGoodsImg);
            mGoodsName.setText(mOrderData.getStoreGoodsName());
            // Prices get a yuan sign and counts an x, e.g. a count of 3 shows as x3.
            mGoodsPrice.setText("￥" + mOrderData.getGoodsPrice().toString());
            mGoodsCounts.setText("x" + mOrderData.getCount());

            mOrderNumber.setText(mOrderData.getOrderId());
            mOrderConsignee.setText(mOrderData.getReciveUserName());
            mOrderContactPhone.setText(mOrderData.getMobile());
            // The address row is shown only for take-out orders; otherwise its visibility stays as
            // the layout set it.
            if (mOrderData.getTakeOut()) {
                mOrderAddressRoot.setVisibility(View.VISIBLE);
                mOrderAddress.setText(mOrderData.getAreaInfo());
            }
            // Accept and refuse buttons stay only for status Pay_Order_Success.
            if (mOrderData.getStatus() != OrderStates.Pay_Order_Success) {
                mOrderDetailsBtns.setVisibility(View.GONE);
            }
        } else {
            // With no order data the buttons are hidden, so no request can start from this screen.
            mOrderDetailsBtns.setVisibility(View.GONE);
            ShowInfo("订单信息获取失败");
        }
    }

    @Event({R.id.order_details_refuse, R.id.order_details_accept})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.order_details_refuse:
                updateOrderState(OrderStates.Cancel_Order);
                break;
            case R.id.order_details_accept:
                updateOrderState(OrderStates.Seller_Accept_Order);
                break;
            default:
                break;
        }
    }

    private void updateOrderState(int state) {
        if (mOrderData != null) {
            // Status and seller confirm time, in epoch milliseconds, change on the local copy
            // before the request; only the id is sent, and onResult reads the new status to choose
            // its message.
            mOrderData.setStatus(state);
            mOrderData.setSellerConfirmTime(System.currentTimeMillis());
            // Refusal maps to Cancel_Order; any other state, here only Seller_Accept_Order, goes
            // to the accept presenter.
            if (state == OrderStates.Cancel_Order) {
                new CancleOrderPresenter(this).loadBody(String.valueOf(mOrderData.getId()), true);
            } else {
                new ReceiveOrderPresenter(this).loadBody(String.valueOf(mOrderData.getId()), true);
            }
        } else {
            ShowInfo("请求失败");
            finish();
        }
    }

    @Override
    public void onResult(String tag, boolean rs) {
        String msg = "";
        if (rs) {
            if (mOrderData != null) {
                // Status Cancel_Order was set by updateOrderState, so a successful refusal says
                // so. Any other success shows an empty message.
                if (mOrderData.getStatus() == OrderStates.Cancel_Order) {
                    msg = "已拒绝";
                }
            }
            reFresh();
        } else {
            // On failure the screen stays open.
            msg = getStr(R.string.prompt_operate_fail);
        }
        ShowInfo(msg);
    }

    @Override
    public void onReceiveOrder() {
        ShowInfo("已接单");
        reFresh();
    }

    @Override
    public void onReceiveOrderErr(String msg) {
        // An accept error is shown in a dialog and the screen stays open.
        new DialogUtils(this).createMessageDialog(msg);
    }
    private void reFresh(){
        // OrderRefresh is the result code OrdersActivity checks to reload its order lists.
        setResult(Constants.ResultCode.OrderRefresh);
        finish();
    }
}
