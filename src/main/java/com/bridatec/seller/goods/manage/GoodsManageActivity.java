/*
 * Hosts the selling and warehouse EditGoodsFragment tabs, switched by a radio group, and moves
 * goods between them. Each fragment is created and added the first time its tab is checked. After
 * that it is only hidden and shown again. Fragments report shelf moves back through refreshGoods.
 * Results from the add or edit screen arrive in onActivityResult and go to the fragment for the
 * returned state.
 */
package com.bridatec.seller.goods.manage;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.bean.SellerGoods;
import com.bridatec.seller.conf.Constants;
import com.bridatec.seller.goods.AddOrEditGoodsActivity;
import com.bridatec.seller.utils.UIUtils;

import org.xutils.view.annotation.ViewInject;

public class GoodsManageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener ,EditGoodsFragment.IEditGoodsInter{
    @ViewInject(R.id.rg_goodsmanage)
    private RadioGroup mGoodsState;
    @ViewInject(R.id.goodsmanage_container)
    private FrameLayout mContainer;
    private EditGoodsFragment sellingFragment;
    private EditGoodsFragment warehouseFragment;
    /**
     * The fragment of the visible tab. The add button reads its state.
     */
    private EditGoodsFragment mCurrentShow;

    @Override
    public void initSuccessView() {
        mTitle.setText(getString(R.string.goodsmanage_title));
        mRight.setVisibility(View.VISIBLE);
        mRight.setText("添加商品");
        mRight.setOnClickListener(this);
        mGoodsState.setOnCheckedChangeListener(this);
        // Checking the selling tab here fires onCheckedChanged, which creates and shows the
        // selling fragment first.
        mGoodsState.check(R.id.rb_goodsmanage_selling);
    }

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_goodsmanage;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏正在默认显示的Fragment
        if (mCurrentShow != null) {
            transaction.hide(mCurrentShow);
        }
        switch (checkedId) {
            case R.id.rb_goodsmanage_selling:
                // Created once and kept, so switching back reuses the same fragment and the list
                // it already loaded.
                if (sellingFragment == null) {
                    sellingFragment = new EditGoodsFragment(EditGoodsFragment.STATE_SELLING,this);
                    transaction.add(R.id.goodsmanage_container, sellingFragment);
                }
                mCurrentShow = sellingFragment;
                break;
            case R.id.rb_goodsmanage_depository:
                if (warehouseFragment == null) {
                    warehouseFragment = new EditGoodsFragment(EditGoodsFragment.STATE_WAREHOUSE,this);
                    transaction.add(R.id.goodsmanage_container, warehouseFragment);
                }
                mCurrentShow = warehouseFragment;
                break;
            // An unknown id leaves mCurrentShow as it was.
            default:
                break;
        }
        transaction.show(mCurrentShow);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_right:
                // Passes the visible tab's state to the add screen under the key state.
                // onActivityResult reads the same key from the result.
                UIUtils.openActivityForResult(this, AddOrEditGoodsActivity.class, "state", mCurrentShow.getState());
                break;
        }
    }

    @Override
    public void refreshGoods(int state, SellerGoods rfGoods) {
        // A moved good goes only to a fragment that exists. A tab never opened gets no copy and
        // loads its list from the server when first shown.
        if (sellingFragment != null && EditGoodsFragment.STATE_SELLING == state) {
            sellingFragment.refreshGoods(rfGoods);
        } else if (warehouseFragment != null && EditGoodsFragment.STATE_WAREHOUSE == state)

        {
            warehouseFragment.refreshGoods(rfGoods);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditGoods returns an edited good. Selling state updates the selling list, and any other state,
        // including a missing -1, goes to the warehouse fragment.
        if(resultCode == Constants.ResultCode.EditGoods&&data!=null){
            int reState = data.getIntExtra("state",-1);
            SellerGoods editedGoods = (SellerGoods)data.getSerializableExtra("editGoods");
            if (reState==EditGoodsFragment.STATE_SELLING){
                sellingFragment.editRefreshGoods(editedGoods);
            }else {
                warehouseFragment.editRefreshGoods(editedGoods);
            }
        }else if(resultCode==Constants.ResultCode.AddGoods&&data!=null){
            // An added good only marks the matching fragment stale, and that fragment reloads on
            // its next onResume. A fragment not yet created loads anyway when it is first shown.
            int reState = data.getIntExtra("state",-1);
            if (sellingFragment != null && reState==EditGoodsFragment.STATE_SELLING) {
                sellingFragment.addRefreshGoods();
            } else if (warehouseFragment != null && EditGoodsFragment.STATE_WAREHOUSE == reState){
                warehouseFragment.addRefreshGoods();
            }
        }
    }
}
