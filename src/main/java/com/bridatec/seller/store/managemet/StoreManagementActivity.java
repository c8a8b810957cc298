/*
 * Shows the store management screen. Its one handled action opens StoreInfoActivity from the
 * store-info row. The fee, packing and due-time widgets are injected from the layout, but nothing
 * shown here fills or reads them. The screen relies on BaseActivity to inflate the layout returned
 * by successViewLayoutId and then call initSuccessView.
 */
package com.bridatec.seller.store.managemet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.utils.ResUtils;
import com.bridatec.seller.utils.UIUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 店铺管理：如店铺配送费用，打包费用，及到期时间等
 */
public class StoreManagementActivity extends BaseActivity implements
        View.OnClickListener {
    //店铺icon
    @ViewInject(R.id.store_manage_icon)
    private ImageView mStoreIcon;
    //店铺名称
    @ViewInject(R.id.store_manage_name)
    private TextView mStoreName;
    //店铺到期时间
    @ViewInject(R.id.store_manage_duetime)
    private TextView mStoreDuetime;
    //店铺配送费
    @ViewInject(R.id.store_manage_distribution_fee)
    private EditText mStoreDistributionFee;
    //店铺免费配送费
    @ViewInject(R.id.store_manage_distribution_fee_free)
    private EditText mStoreDistributionFeeFree;
    //店铺打包费
    @ViewInject(R.id.store_manage_packing_charge)
    private EditText mStorePackingCharge;
    //店铺免费打包费
    @ViewInject(R.id.store_manage_packing_charge_free)
    private EditText mStorePackingChargeFree;
    /**
     * The confirm button, which is registered with this activity as its click listener.
     */
    @ViewInject(R.id.confirm)
    private TextView mConfirm;

    // 店铺基本信息Root
    @ViewInject(R.id.store_manege_storeinfo)
    private RelativeLayout mStoreInfoRoot;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_store_management;
    }

    @Override
    public void initSuccessView() {
        // The click listeners are set here, after the views have been injected; registering them
        // any earlier would run against views that are still null.
        mTitle.setText(ResUtils.string(R.string.des_store_management));
        mStoreInfoRoot.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.store_manege_storeinfo:
                // Opens the basic-info editor, which updates StoreCache itself when a save
                // succeeds.
                UIUtils.openActivity(this, StoreInfoActivity.class);
                break;

            default:
                break;
        }
    }

}
