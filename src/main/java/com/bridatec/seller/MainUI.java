/*
 * Hosts the main page, where a bottom radio group switches a store fragment and a wallet fragment
 * inside one container. onCreate injects the views, takes back any restored fragments by their
 * class-name tags, then checks the store tab, which fires onCheckedChanged to build the first
 * fragment. Each tab change hides the current fragment, adds the chosen one on first use, retitles
 * the header and shows it. The wallet tab also shows a withdrawal-history link and refreshes its
 * data. A Logout result returns to the first screen, and back must be pressed twice within two
 * seconds to exit.
 */
package com.bridatec.seller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridatec.seller.activity.FirstScreenPageActivity;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.cash.CashHistoryActivity;
import com.bridatec.seller.conf.Constants;
import com.bridatec.seller.fragment.HomeStoreFragment;
import com.bridatec.seller.fragment.MessageFragment;
import com.bridatec.seller.fragment.ServiceFragment;
import com.bridatec.seller.fragment.WalletFragment;
import com.bridatec.seller.utils.ShowToast;
import com.bridatec.seller.utils.UIUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主页面
 */
public class MainUI extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Its id is the target of every fragment add in onCheckedChanged.
     */
    @ViewInject(R.id.main_container)
    private FrameLayout mContainer;

    @ViewInject(R.id.main_rg)
    private RadioGroup mBottom;

    @ViewInject(R.id.head_title)
    protected TextView mTitle;
    @ViewInject(R.id.head_right)
    protected TextView mHeadRight;
    @ViewInject(R.id.head_left)
    protected TextView mBack;

    @ViewInject(R.id.main_shop)
    private RadioButton mRbMain;
    @ViewInject(R.id.main_wallet)
    private RadioButton mRbWallet;

    /**
     * Each tab fragment is created on the first selection of its tab, or recovered by tag in
     * onCreate, and is null until then.
     */
    private HomeStoreFragment shopFragment;
    private WalletFragment walletFragment;
    private ServiceFragment serviceFragment;
    private MessageFragment messageFragment;
    /**
     * The fragment shown last. It is hidden at the start of each tab change and is null before the
     * first change.
     */
    private Fragment currentFragment;

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        x.view().inject(this);
        // After a recreation the fragment manager has restored the tab fragments; they are taken
        // back by their tags, so no second copy is added.
        FragmentManager fm = getSupportFragmentManager();
        shopFragment = (HomeStoreFragment) fm.findFragmentByTag(HomeStoreFragment.class.getSimpleName());
        walletFragment = (WalletFragment) fm.findFragmentByTag(WalletFragment.class.getSimpleName());
        initEvent();
        initData();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Coming back with the wallet tab checked reloads the wallet data. This relies on
        // walletFragment having been set when that tab was selected.
        if (mRbWallet.isChecked()) {
            walletFragment.refresh();
        }
    }

    private void initEvent() {
        mBottom.setOnCheckedChangeListener(this);
    }

    /**
     * initEvent attaches the listener first, so this check fires onCheckedChanged and builds and
     * shows the store fragment; swapping the two calls would leave the container empty.
     */
    private void initData() {
        mRbMain.setChecked(true);
    }

    /**
     * Opens the withdrawal history. The link is visible only while the wallet tab is selected.
     */
    @Event(R.id.head_right)
    private void onRightClick(View v) {
        UIUtils.openActivity(this, CashHistoryActivity.class);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String tilte = "";
        // Hidden on every change and shown again only by the wallet case.
        mHeadRight.setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (currentFragment != null) {
            // Hiding rather than removing keeps the previous fragment's state for the next switch.
            transaction.hide(currentFragment);
        }
        switch (checkedId) {
            case R.id.main_shop:// 商家中心
                tilte = StoreCache.getStoreName();
                mBack.setVisibility(View.GONE);
                if (shopFragment == null) {
                    shopFragment = new HomeStoreFragment();
                    // The class-name tag is what onCreate uses to find this fragment again after
                    // recreation.
                    transaction.add(R.id.main_container, shopFragment, HomeStoreFragment.class.getSimpleName());
                }
                currentFragment = shopFragment;
                break;
            case R.id.main_wallet:// 钱包
                tilte = "钱包";
                if (walletFragment == null) {
                    walletFragment = new WalletFragment();
                    transaction.add(R.id.main_container, walletFragment, WalletFragment.class.getSimpleName());
                }
                currentFragment = walletFragment;
                mHeadRight.setText("提现记录");
                mHeadRight.setVisibility(View.VISIBLE);
                break;
            // Any other tab id snaps back to the store tab and shows a notice. setChecked runs
            // this method again for the store tab, which sets currentFragment before this outer
            // transaction shows it.
            default:
                tilte = StoreCache.getStoreName();
                mRbMain.setChecked(true);
                ShowToast.show(this, "功能暂未开放");
                break;
        }
        mTitle.setText(tilte);
        transaction.show(currentFragment);
        transaction.commit();
        // Wallet data reloads on every selection of its tab, after the commit is queued.
        if (checkedId == R.id.main_wallet) {
            walletFragment.refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logout is the result AccountsActivity sets after clearing the caches. Go back to the
        // first screen and close this page.
        if (resultCode == Constants.ResultCode.Logout) {
            UIUtils.openActivity(this, FirstScreenPageActivity.class);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at time t shows the hint and sets exitTime to t. A second press at
            // t+1500 finishes and cancels the toast, while one at t+2500 shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ShowToast.show(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                ShowToast.cancle();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
