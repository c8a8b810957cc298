/*
 * Pays a store renewal through UnionPay or Yeepay. The PayData arrives as an intent extra, and the
 * user picks exactly one pay style. Commit sends it through OrderPayPresenter, and
 * showOrderPayResult handles the reply: for UnionPay it is a transaction number passed to the
 * UPPay plugin, and for Yeepay it is a URL opened in a browser. The UPPay plugin returns a
 * pay_result extra to onActivityResult, and on success a store update is sent whose outcome
 * reaches onResult, which updates the cached expiration time.
 */
package com.bridatec.seller.store.managemet.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.bean.SellerStore;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.createstore.UpdateStorePresenter;
import com.bridatec.seller.store.managemet.PayData;
import com.bridatec.seller.utils.DialogUtils;
import com.bridatec.seller.utils.HttpRequest;
import com.bridatec.seller.utils.ShowToast;
import com.bridatec.seller.view.PayStyleView;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class OrderPayActivity extends BaseActivity implements
        View.OnClickListener, IOrderPayView, IBaseView,
        HttpRequest.CommonCallbackExtra {
    private static final int SDK_PAY_FLAG = 1;
    // 提交按钮
    @ViewInject(R.id.bt_pay_commit)
    private Button mBtCommit;

    /**
     * The order passed in by the caller; payCommit sets its message type and pay type before it is
     * sent.
     */
    private PayData paydata;
    /**
     * Created on each commit to show a loading dialog; it is dismissed when the result arrives or
     * when the plugin returns.
     */
    private DialogUtils dialogUtils;

    @ViewInject(R.id.tv_payorder_money)
    private TextView mTvMoney;

    @ViewInject(R.id.tv_payorder_tip)
    private TextView mTvMoneyTip;

    /**
     * The message type written into every PayData sent from this screen.
     */
    private String storePay = "storePay";

    @ViewInject(R.id.tv_pay_ps)
    private TextView mTvPs;

    @ViewInject(R.id.psv_recharge_yeepay)
    private PayStyleView myeepay;

    @ViewInject(R.id.psv_pay_unionpay)
    private PayStyleView mUnionpay;

    @ViewInject(R.id.webview)
    private WebView mWebView;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_orderpay;
    }

    @Override
    public void initSuccessView() {
        initData();
        initEvent();
    }

    private void initData() {
        mTitle.setText("支付方式");
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a Serializable PayData under the key payMoney, because
        // the next line reads its fee straight away.
        paydata = (PayData) extras.getSerializable("payMoney");
        mTvMoney.setText(paydata.getFee().toString().trim());
        myeepay.setImageRource(R.drawable.yeepay_icon_01);
    }

    /**
     * 事件处理
     */
    private void initEvent() {
        /** 布局中的事件处理 **/
        mUnionpay.setOnClickListener(this);
        myeepay.setOnClickListener(this);
        mBtCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psv_pay_unionpay:
                setAllNotChecked();
                // Both styles are cleared first so the choice stays exclusive; the ternary then
                // inverts whatever isChecked reports after that reset.
                mUnionpay.setChecked(mUnionpay.isChecked() ? false : true);
                break;
            case R.id.psv_recharge_yeepay:
                setAllNotChecked();
                myeepay.setChecked(myeepay.isChecked() ? false : true);
                break;
            case R.id.bt_pay_commit:
                payCommit();
                break;
            default:
                break;
        }
    }

    private void payCommit() {
        // Nothing is sent unless one style is selected.
        if (!mUnionpay.isChecked() && !myeepay.isChecked()) {
            ShowToast.show(this, "请选择支付方式");
        } else {
            // 消息类型
            paydata.setMsgType(storePay);
            // 支付类型
            String payType = "";
            // UnionPay is tested first, so it wins if both styles ever report being checked.
            if (mUnionpay.isChecked()) {
                payType = "unionpay";
            } else if (myeepay.isChecked()) {
                payType = "yeepay";
            }
            paydata.setPayType(payType);
            dialogUtils = new DialogUtils(this);
            dialogUtils.createLoadingDialog();
            // The reply comes back through showOrderPayResult only when the server code is 1.
            new OrderPayPresenter(this).loadJson(paydata, false);
        }
    }

    private void setAllNotChecked() {
        // Choosing any pay style also enables the commit button.
        mBtCommit.setEnabled(true);

        // 其他支付方式未激活
        myeepay.setChecked(false);

        mUnionpay.setChecked(false);
    }

    private long mTime;

    @Override
    public void showOrderPayResult(String result) {
        dialogUtils.dialogDismiss();
        Log.e("111111111", result);
        // The result string is read according to the style checked now: a UnionPay transaction
        // number, or a Yeepay page URL.
        if (mUnionpay.isChecked()) {
            dealWithUppay(result);
        } else if (myeepay.isChecked()) {
            // 在系统浏览器中打开易宝支付页面
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(result);
            intent.setData(content_url);
            // This targets the stock browser by its component name; if no such activity exists,
            // the catch clears the component so that any app handling VIEW opens the URL.
            intent
                    .setClassName("com.android.browser",
                            "com.android.browser.BrowserActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有系统自带浏览器时交给其他浏览器打开
                intent.setComponent(null);
                startActivity(intent);
            }
            // For Yeepay the screen closes straight away, because payment continues in the browser
            // and no result comes back here.
            finish();

        }

    }

    /**
     * 更新店铺信息
     */
    private void updateStoreInfo() {
        SellerStore vo = new SellerStore();
        // Only the next pay time is set, from mTime, before the store update is sent.
        vo.setNextPayTime(mTime);
        new UpdateStorePresenter(this).loadJson(vo, false);
    }

    /**
     * 处理银联支付结果
     */
    private void dealWithUppay(String result) {
        String tn = result;
        // An empty transaction number means the server gave no order to pay, so the plugin is not
        // started.
        if (TextUtils.isEmpty(tn))
            ShowInfo("支付失败");
        else {
            UPPayAssistEx.startPay(this, null, null, tn, "00");
            // The installation check runs after startPay, so a missing plugin leads to the install
            // prompt.
            if (!UPPayAssistEx.checkInstalled(this)) {
                UPPayAssistEx.installUPPayPlugin(this);
            }
        }
    }

    private File upLoadImageFile = null;

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        dialogUtils.dialogDismiss();
        // A null intent shows no message at all.
        if (data != null) {
            String msg = "";
            // 支付页面返回处理结果
            String str = data.getExtras().getString("pay_result");
            // The plugin reports success, fail or cancel through the pay_result extra; any other
            // value leaves msg empty.
            if (str.equalsIgnoreCase("success")) {
                // If an image is pending, it is uploaded first and onSuccess then sends the
                // update; otherwise the update is sent at once.
                if (upLoadImageFile != null) {
                    HashMap<String, File> hashMap = new HashMap<String, File>();
                    hashMap.put(String.valueOf(System.currentTimeMillis()),
                            upLoadImageFile);
                    HttpRequest.UpLoadFile("seller/v1/upload_seller_goods",
                            hashMap, this);
                } else {
                    updateStoreInfo();
                }

                msg = "支付成功！";
                // On success the screen finishes; the store update is sent just before this.
                finish();

            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "支付已取消";
            }
            ShowInfo(msg);
        }

    }

    @Override
    public void onResult(String tag, boolean rs) {
        int msgRes = R.string.prompt_update_fail;
        if (rs) {
            msgRes = R.string.prompt_update_success;
            // The cache gets the same mTime that updateStoreInfo sent, but only after the server
            // confirms the save.
            StoreCache.updateExpirationTime(mTime);
        }
        ShowInfo(msgRes);
    }

    @Override
    public void onSuccess(String result) {
        // After an upload succeeds, the reply body is ignored and only the store update follows.
        updateStoreInfo();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {

    }
}
