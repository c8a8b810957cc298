/*
 * Shows the store wallet and starts a withdrawal. refresh asks WalletPresenter for the store's
 * wallet, and onWalletData fills in the totals and a three-segment ring. A withdrawal runs through
 * a chain of callbacks. The withdraw button checks the store state, shows a loading dialog and
 * requests the user's verification. onVerified then either stops with a prompt or requests the
 * allowed cash amounts, and onComb closes the loading dialog and shows a dialog with four radio
 * choices. The chosen option sets cashCode, which commit passes, with the verified name and
 * number, to the withdrawal screen.
 */
package com.bridatec.seller.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.activity.WithdrawalsActivity;
import com.bridatec.seller.base.BaseFragment;
import com.bridatec.seller.bean.UserVerified;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.cash.CashAllowedCombPresenter;
import com.bridatec.seller.cash.ICashAllowedCombView;
import com.bridatec.seller.cash.WalletCashCombination;
import com.bridatec.seller.certified.CertificationActivity;
import com.bridatec.seller.certified.GetVerifiedPresenter;
import com.bridatec.seller.certified.IVerifiedView;
import com.bridatec.seller.utils.DialogUtils;
import com.bridatec.seller.utils.StringFomatUtils;
import com.bridatec.seller.utils.UIUtils;
import com.bridatec.seller.view.RoundProgressBar;
import com.bridatec.seller.wallet.IWalletView;
import com.bridatec.seller.wallet.WalletPresenter;
import com.bridatec.seller.wallet.WalletStore;

import java.math.BigDecimal;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 钱包
 */
public class WalletFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, IWalletView, IVerifiedView, ICashAllowedCombView {


    @ViewInject(R.id.tv_time)
    private TextView mTime;

    @ViewInject(R.id.wallet_tofee)
    private TextView tofee;
    @ViewInject(R.id.wallet_fee)
    private TextView fee;

    @ViewInject(R.id.wallet_all_sum)
    private TextView mAllSum;
    @ViewInject(R.id.wallet_fix_accounts)
    private TextView mFixAccounts;
    @ViewInject(R.id.wallet_fans_points)
    private TextView mFansPoints;
    @ViewInject(R.id.wallet_withdrawals_points)
    private TextView mWithdrawalsPoints;
    @ViewInject(R.id.wallet_can_payment)
    private TextView mCanPayment;
    @ViewInject(R.id.wallet_freeze_payment)
    private TextView mfreezePayment;
    @ViewInject(R.id.roundProgressBar)
    private RoundProgressBar progressBar;
    /**
     * One colour per progress segment set in onWalletData, in the order remaining, fans,
     * withdrawn.
     */
    private int[] dataColor = {R.color.DarkRed, R.color.Purple, R.color.DarkBlue};
    @ViewInject(R.id.wallet_my_nngold)
    private TextView mNnGold;
    @ViewInject(R.id.wallet_go_withdraw)
    private TextView mGoWithdraw;

    //提现视图
    @ViewInject(R.id.reason_rg)
    private RadioGroup mWithDrawStyle;
    @ViewInject(R.id.reason_rb1)
    private RadioButton rb1;
    @ViewInject(R.id.reason_rb2)
    private RadioButton rb2;
    @ViewInject(R.id.reason_rb3)
    private RadioButton rb3;
    @ViewInject(R.id.reason_rb4)
    private RadioButton rb4;
    @ViewInject(R.id.reason_commit)
    private TextView mCommit;

    private DialogUtils dialogUtils;
    /**
     * Set by onCheckedChanged from the selected radio button and sent along with the withdrawal
     * request.
     */
    private int cashCode;
    /**
     * Opened by click; every branch of the verification and amounts chain either closes it or
     * hands it on to a later step.
     */
    private DialogUtils loading;

    /**
     * Filled in by onVerified and carried into the withdrawal screen on commit.
     */
    private String verifyName;
    private String verifyNumber;

    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.f_wallet;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loading = new DialogUtils(getActivity());
        initData();
    }

    public void refresh() {
        // The store id is sent as a string; the result comes back through onWalletData.
        new WalletPresenter(this).loadBody(String.valueOf(StoreCache.getStorId()), true);
    }

    private void initData() {
        progressBar.setColors(dataColor);
        // Placeholder ring text until onWalletData replaces it with the summed fees.
        progressBar.setText("0.00");
        progressBar.setBottmText("总资产(元)");
    }


    /**
     * 点击提现
     */
    @Event(R.id.wallet_go_withdraw)
    private void click(View v) {
        // Same gate as the home menu: violation first, then the approve state must be 1.
        if (StoreCache.isViolation()){
            ShowInfo(R.string.prompt_store_violation);
        }
        else if (StoreCache.getApproveState()!=1){
            ShowInfo(R.string.prompt_approve_tip);
        }
        else{
            loading.createLoadingDialog();//打开页面时提示加载
            // The reply comes back in onVerified, which either closes this loading dialog or
            // leaves it open for onComb to close.
            new GetVerifiedPresenter(this).loadBody(String.valueOf(UserCache.getUserId()), false);

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button maps to a fixed code; any other id keeps the previous cashCode.
        switch (checkedId) {
            case R.id.reason_rb1:
                cashCode = 5;
                break;
            case R.id.reason_rb2:
                cashCode = 7;
                break;
            case R.id.reason_rb3:
                cashCode = 4;
                break;
            case R.id.reason_rb4:
                cashCode = 6;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reason_commit:
                // dialogUtils is non-null here, because mCommit gets this listener only inside
                // onComb, which creates that dialog first.
                dialogUtils.dialogDismiss();
                Bundle mBundle = new Bundle();
                mBundle.putString("verifyName", verifyName);
                mBundle.putString("verifyNumber", verifyNumber);
                mBundle.putInt("cashCode", cashCode);
                UIUtils.openActivity(getActivity(), WithdrawalsActivity.class, mBundle);//请求提现
                break;

        }
    }

    //钱包信息
    @Override
    public void onWalletData(WalletStore data) {
        if (data != null) {
            BigDecimal plaformTotalfee = data.getPlaformTotalfee(); //平台总收益
            BigDecimal remainFee = data.getRemainFee(); //待结算收益
            BigDecimal fansFee = data.getFansFee(); //粉丝流量收益
            BigDecimal currentFee = data.getCurrentFee(); //已提现收益
            Integer waitPoint = data.getWaitPoint(); //nn金点
            mAllSum.setText(plaformTotalfee.toString());
            mTime.setText(StringFomatUtils.formatYMD(data.getShareDate()));//分成日期
            tofee.setText(data.getYesterdaySharePointFee().toString()+"/金点");
            fee.setText(data.getSharePointFee().toString()+"/金点");//每个金点等同于
            mFixAccounts.setText(remainFee.toString());
            mFansPoints.setText(fansFee.toString());
            mWithdrawalsPoints.setText(currentFee.toString());
            mCanPayment.setText(data.getGoodsFee().toString());
            mfreezePayment.setText(data.getLockGoodsFee().toString());
            // The ring text is the sum of the three fees, not plaformTotalfee. For remain 10.50,
            // fans 2.25 and withdrawn 1.00 it shows 13.75.
            progressBar.setText(remainFee.add(fansFee).add(currentFee).toString());
            // The segment order has to match dataColor so each fee gets its own colour.
            progressBar.setProgress(new float[]{remainFee.floatValue(), fansFee.floatValue(), currentFee.floatValue()});
            mNnGold.setText(String.valueOf(waitPoint));

        }

    }

    //请求提现
    @Override
    public void onVerified(UserVerified data) {
        if (data != null) {
            verifyName = data.getVerifyName();
            verifyNumber = data.getVerifyNumber();
            Integer verifyStatus = data.getVerifyStatus();
            // Both an id and a status are needed to count as verified; if either is missing, the
            // certification prompt is shown.
            if (data.getId()!=null && verifyStatus!=null) {//已认证
                if (verifyStatus != 1) {//已认证,但还未通过审核
                    loading.dialogDismiss();
                    ShowInfo("认证审核中");
                }else {//已通过,请求具体提现信息
                    WalletCashCombination vo = new WalletCashCombination();
                    vo.setUserId(UserCache.getUserId());
                    vo.setStoreId(StoreCache.getStorId());
                    // loading stays open on this branch; onComb closes it when the amounts arrive.
                    new CashAllowedCombPresenter(this).loadJson(vo,false);
                }
            } else {//未认证
                loading.dialogDismiss();
                createCertificationDialog("还未实名认证，是否现在认证?");
            }
        } else {//读取失败
            // Closing here keeps a failed read from leaving the loading dialog on screen.
            loading.dialogDismiss();
        }
    }

  //弹出认证窗口
    private void createCertificationDialog(String message) {
        // A dialog of its own, so the withdrawal dialog held in dialogUtils is left untouched.
        DialogUtils certificationDialog = new DialogUtils(getActivity());
        certificationDialog.createDialog("现在认证", "以后再说", "温馨提示", message, null);
        certificationDialog.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                UIUtils.openActivity(getActivity(), CertificationActivity.class);
            }
        });
    }




    /*请求具体提现信息*/
    @Override
    public void onComb(WalletCashCombination data) {
        loading.dialogDismiss();
        // A fresh view is inflated each time, so the amounts appended to the radio labels below do
        // not pile up over repeated withdrawals.
        View mView = View.inflate(getActivity(), R.layout.reason_dialog, null);
        // Injects this dialog's views into fields such as mCommit and rb1 to rb4, replacing any
        // from an earlier dialog.
        x.view().inject(this,mView);
        dialogUtils = new DialogUtils(getActivity());
        dialogUtils.createCustomViewDialog(mView);
        mCommit.setOnClickListener(this);
        // The listener is set before check, so selecting the first button runs onCheckedChanged
        // and sets cashCode to 5 even if the user picks nothing.
        mWithDrawStyle.setOnCheckedChangeListener(this);
        mWithDrawStyle.check(R.id.reason_rb1);
        if (data!=null) {
            // Each label gets its allowed amount in brackets, so a label with 12.30 reads
            // label(12.30). With null data the labels stay plain.
            rb1.setText(rb1.getText() + "(" + data.getFansCashFee().toString() + ")");
            rb2.setText(rb2.getText() + "(" + data.getPromoteCashFee().toString() + ")");
            rb3.setText(rb3.getText() + "(" + data.getRetutnCashFee().toString() + ")");
            rb4.setText(rb4.getText() + "(" + data.getGoodsCashFee().toString() + ")");
        }
    }
}
