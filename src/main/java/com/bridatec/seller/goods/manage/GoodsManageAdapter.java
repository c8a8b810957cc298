/*
 * Binds SellerGoods rows to list items and drives one action menu shared by all rows. Tapping a
 * row's more icon stores its position in editPosition and opens a PopupWindow above the icon,
 * dimming the activity. Edit opens AddOrEditGoodsActivity straight away. The other choices show a
 * confirmation dialog and record the choice in pendingAction, and onConfirmClick then calls
 * IGoodsManage with the stored position. mState sets the menu and dialog texts and decides whether
 * a confirmed move takes a good off sale or puts it on sale.
 */
package com.bridatec.seller.goods.manage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseBaseAdapter;
import com.bridatec.seller.base.SuperViewHolder;
import com.bridatec.seller.bean.SellerGoods;
import com.bridatec.seller.goods.AddOrEditGoodsActivity;
import com.bridatec.seller.utils.DialogUtils;
import com.bridatec.seller.utils.ImageLoadHelper;
import com.bridatec.seller.utils.UIUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodsManageAdapter extends BaseBaseAdapter<SellerGoods> implements View.OnClickListener, DialogUtils.OnConfirmListener {
    /**
     * These three views are injected from the popup layout in initPopupWindow, not from a row
     * view.
     */
    @ViewInject(R.id.popupwindow_goodsmanage_edit)
    private TextView mTvEdit;
    @ViewInject(R.id.popupwindow_goodsmanage_removed)
    private TextView mTvRemoved;
    @ViewInject(R.id.popupwindow_goodsmanage_delete)
    private TextView mTvDelete;
    private PopupWindow mPW;
    private IGoodsManage iGoodsManage;
    /**
     * Position of the row whose menu was opened last. Every menu action and the confirm callback
     * use it.
     */
    private int editPosition;
    private DialogUtils dialogUtils;
    /**
     * -1 until a menu choice is made. 0 means a shelf move and 1 means delete.
     */
    private int pendingAction = -1;
    private int mState;

    public GoodsManageAdapter(Context context, List<SellerGoods> datas, IGoodsManage iGoodsManage, int state) {
        super(context, datas);
        this.iGoodsManage = iGoodsManage;
        this.mState = state;
        // The popup is built once per adapter, so the state passed here fixes its texts.
        initPopupWindow();
    }

    @Override
    protected View initConvertView(final int position, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            // A recycled row is reused, so every field below is set again for each position.
            view = View.inflate(mContext, R.layout.item_goodsmanage_selling, null);
        } else {
            view = convertView;
        }
        final ImageView ivGoodPic = SuperViewHolder.get(view, R.id.item_goodsmanage_goodpic);
        TextView tvGoodName = SuperViewHolder.get(view, R.id.item_goodsmanage_goodname);
        TextView tvGoodPrice = SuperViewHolder.get(view, R.id.item_goodsmanage_goodprice);
        TextView tvGoodSaleNum = SuperViewHolder.get(view, R.id.item_goodsmanage_goodsalenum);
        ImageView ivGoodMore = SuperViewHolder.get(view, R.id.item_goodsmanage_more);
        SellerGoods sellerGoods = mDatas.get(position);
        // Path and file name are joined as they are, with no separator added.
        String uri = sellerGoods.getImagePath() + sellerGoods.getImageName();
        ImageLoadHelper.displayImage(uri, ivGoodPic);
        tvGoodName.setText(sellerGoods.getName());
        // getPrice must not return null, since toString is called on it.
        tvGoodPrice.setText(mContext.getString(R.string.goodsmanage_goodprice_str, sellerGoods.getPrice().toString()));
        tvGoodSaleNum.setText(mContext.getString(R.string.goodsmanage_goodsalenum_str, sellerGoods.getSaleCount()));
        // A new listener is made on each bind to capture this row's position. The click saves that
        // position for the later action and passes the icon's screen position to the popup.
        ivGoodMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPosition = position;
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                showPopupWindow(v, location[0], location[1]);

            }
        });
        return view;
    }

    private void initPopupWindow() {
        View view = View.inflate(mContext, R.layout.im_popupwindow, null);
        x.view().inject(this, view);
        mTvEdit.setOnClickListener(this);
        mTvRemoved.setOnClickListener(this);
        // In the warehouse list the same item is relabeled, and onConfirmClick maps it to putting
        // the good on sale.
        if (mState == EditGoodsFragment.STATE_WAREHOUSE) {
            mTvRemoved.setText("上架");
        }
        mTvDelete.setOnClickListener(this);
        mPW = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 菜单背景色
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A background drawable is set so that touches outside the popup can close it.
        mPW.setBackgroundDrawable(dw);
        // 触摸外界操作。
        mPW.setOutsideTouchable(true);
        //添加pop窗口关闭事件
        mPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity to the activity window that showPopupWindow dimmed to 0.7,
                // whichever way the popup closes.
                WindowManager.LayoutParams params = ((Activity) mContext).getWindow()
                        .getAttributes();
                params.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(params);
            }
        });
    }

    private void showPopupWindow(View v, int x, int y) {
        // A call while the popup is showing only closes it. onClick relies on this when it passes
        // null and zeros.
        if (mPW.isShowing()) {
            mPW.dismiss();
        } else {
            View contentView = mPW.getContentView();
            // Measuring first gives the height before the popup is shown. For an icon top at y 800
            // and a height of 300, the popup's top goes to 500, so it sits just above the icon.
            contentView.measure(0, 0);
            int height = contentView.getMeasuredHeight();
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = 0.7f;
            ((Activity) mContext).getWindow().setAttributes(params);
            mPW.showAtLocation(v, Gravity.NO_GRAVITY, x, y - height);
        }
    }

    @Override
    public void onClick(View v) {
        // The menu is open when one of its items is clicked, so this call closes it before the
        // action runs.
        showPopupWindow(null, 0, 0);
        switch (v.getId()) {
            case R.id.popupwindow_goodsmanage_edit:
                // The fragment records the row first, so editRefreshGoods can replace that row
                // when the edit screen returns.
                iGoodsManage.onEditGoods(editPosition);
                Bundle bundle = new Bundle();
                // The good and the list's state go to the edit screen under the keys edit and
                // state.
                bundle.putSerializable("edit", mDatas.get(editPosition));
                bundle.putInt("state", mState);
                UIUtils.openActivityForResult(mContext, AddOrEditGoodsActivity.class, bundle);
                break;
            case R.id.popupwindow_goodsmanage_removed:
                String msg1 = "确认下架";
                String msg2 = "确认下架该商品?";
                if (mState == EditGoodsFragment.STATE_WAREHOUSE) {
                    msg1 = "确认上架";
                    msg2 = "确认上架该商品?";
                }
                showDialog(msg1, msg2);
                // Read in onConfirmClick. It is only ever overwritten, never reset, so it keeps
                // the last choice.
                pendingAction = 0;
                break;
            case R.id.popupwindow_goodsmanage_delete:
                showDialog("确认删除", "确认删除该商品?");
                pendingAction = 1;
                break;
        }
    }

    private void showDialog(String title, String msg) {
        // A new DialogUtils is made for each dialog, with this adapter as its confirm listener.
        dialogUtils = new DialogUtils(mContext);
        dialogUtils.createDialog(title, msg);
        dialogUtils.setOnConfirmClickListener(this);
    }

    @Override
    public void onConfirmClick(DialogInterface dialog, int which) {
        // The action applies to editPosition, the row of the menu opened last.
        if (pendingAction == 0) {
            //上架或下架商品
            if (mState == EditGoodsFragment.STATE_WAREHOUSE) {
                iGoodsManage.onSellingProduct(editPosition);
            } else {
                iGoodsManage.onNextShelfProduct(editPosition);
            }
        } else if (pendingAction == 1) {
            //删除商品
            iGoodsManage.onDeleteGoods(editPosition);
        }
    }
}
