/*
 * Hosts the order tabs, one BaseOrderFragment per status, for delivery or in-store orders as
 * chosen by the take_out extra. Each tab's fragment and list are made on its first selection and
 * after that are only hidden or shown. Every selection also sends a new request for the chosen
 * tab.
 */
package com.bridatec.seller.orders;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;

import com.bridatec.seller.conf.Constants;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class OrdersActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.order_type)
    private RadioGroup mOrderType;
    @ViewInject(R.id.order_type_1)
    private RadioButton mOrderType1;
    @ViewInject(R.id.order_type_2)
    private RadioButton mOrderType2;
    @ViewInject(R.id.order_type_3)
    private RadioButton mOrderType3;
    @ViewInject(R.id.order_containt)
    private FrameLayout mOrderContaint;
    /**
     * Created lazily in onCheckedChanged and kept for the life of the activity; each one holds a
     * list of its own.
     */
    private BaseOrderFragment fType1;
    private BaseOrderFragment fType2;
    private BaseOrderFragment fType3;
    private BaseOrderFragment fType4;
    private BaseOrderFragment currentFragment;

    private List<StoreOrderform> order1;
    private List<StoreOrderform> order2;
    private List<StoreOrderform> order3;
    private List<StoreOrderform> order4;

    private boolean takeout;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initSuccessView() {
        // Read before the listener is set up, because checking tab 1 below builds its fragment at
        // once, and that fragment needs the flag.
        takeout = getIntent().getBooleanExtra("take_out", false);
        // Tab fragments that the system restored after a recreation were built without their
        // constructor arguments, so they are dropped and the tabs build their own again.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow finishes the removal before tab 1 is checked, so the restored fragments are
        // gone before the new one is added.
        restored.commitNow();
        mOrderType.setOnCheckedChangeListener(this);
        // Checking the first tab fires onCheckedChanged, which builds and loads the first
        // fragment.
        mOrderType1.setChecked(true);
        String title = "";
        if (takeout) {
            title = getString(R.string.des_distribution_order);
            // Only the delivery view renames the second tab.
            mOrderType2.setText(getStr(R.string.des_order_to_be_compeleted));
        } else {
            title = getString(R.string.des_arrival_store_order);
        }
        mTitle.setText(title);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding the old tab first leaves only one fragment visible after this transaction.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Tab 1 lists Pay_Order_Success, tab 2 Seller_Accept_Order, tab 3 Cancel_Order and tab 4
        // Confirm_Receipt; an unmatched id keeps the previous tab as current.
        switch (checkedId) {
            case R.id.order_type_1:
                if (fType1 == null) {
                    order1 = new ArrayList<>();
                    fType1 = new BaseOrderFragment(OrderStates.Pay_Order_Success, order1, takeout);
                    transaction.add(R.id.order_containt, fType1);
                }
                currentFragment = fType1;
                break;
            case R.id.order_type_2:
                if (fType2 == null) {
                    order2 = new ArrayList<>();
                    fType2 = new BaseOrderFragment(OrderStates.Seller_Accept_Order, order2, takeout);
                    transaction.add(R.id.order_containt, fType2);
                }
                // Whichever of tab 2 or 3 is opened first clears a pending flag, so only that tab
                // makes this extra refresh.
                if(isRefreshOther){
                    isRefreshOther=false;
                    fType2.refresh();
                }
                currentFragment = fType2;
                break;
            case R.id.order_type_3:
                if (fType3 == null) {
                    order3 = new ArrayList<>();
                    fType3 = new BaseOrderFragment(OrderStates.Cancel_Order, order3, takeout);
                    transaction.add(R.id.order_containt, fType3);
                }
                if(isRefreshOther){
                    isRefreshOther=false;
                    fType3.refresh();
                }
                currentFragment = fType3;
                break;
            case R.id.order_type_4:
                if (fType4 == null) {
                    order4 = new ArrayList<>();
                    fType4 = new BaseOrderFragment(OrderStates.Confirm_Receipt, order4, takeout);
                    transaction.add(R.id.order_containt, fType4);
                }
                currentFragment = fType4;
                break;
        }
        transaction.show(currentFragment);
        transaction.commit();
        // Runs on every selection, also for a tab shown before, so switching tabs always sends a
        // new request.
        currentFragment.refresh();
    }
    /**
     * Set by onActivityResult and consumed in onCheckedChanged.
     */
    private boolean isRefreshOther=false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OrderRefresh comes from OrderDetaisActivity after a successful accept or refusal. The visible tab
        // refreshes now; tabs 2 and 3 are flagged to reload when opened.
        if (resultCode == Constants.ResultCode.OrderRefresh) {
            currentFragment.refreshOrderList();
            isRefreshOther=true;
        }
    }
}
