/*
 * Runs the seller login screen and the chain of requests that follows it. doLogin checks the
 * fields and sends the name with a hashed password through LoginPresenter; a success code makes
 * that presenter call requestUsetInfo, which looks up the user, and onUserId then looks up the
 * user's store. The store lookup ends in openMain, createNewStore or storeViolation, and the first
 * two close this screen with RESULT_OK. A GeoCoder lives from initSuccessView to onSubDestroy, and
 * its listener only shows toasts.
 */
package com.bridatec.seller.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bridatec.seller.IStoreInfoByUseridView;
import com.bridatec.seller.IUserInfoView;
import com.bridatec.seller.MainUI;
import com.bridatec.seller.R;
import com.bridatec.seller.StoreInfoByUseridPresenter;
import com.bridatec.seller.UserInfoPresenter;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.bean.SellerStore;
import com.bridatec.seller.bean.User;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.createstore.CreateStoreStep1Activity;
import com.bridatec.seller.password.ForgetPasswdStep1Activity;
import com.bridatec.seller.register.RegisterActivity;
import com.bridatec.seller.security.EncryptionTools;
import com.bridatec.seller.utils.SPUtils;
import com.bridatec.seller.utils.UIUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseActivity implements ILoginView, IUserInfoView, IStoreInfoByUseridView,
        OnGetGeoCoderResultListener {
    public static List<String> userNums;
    /**
     * Filled by doLogin; requestUsetInfo reads username later, so the login reply has to come
     * after the field was set.
     */
    private String username, password;

    @ViewInject(R.id.et_login_phonenum)
    private EditText mEtPhone;
    @ViewInject(R.id.et_login_password)
    private EditText mEtPassword;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText("登录");
        // A name saved under the username key prefills the phone field and moves focus to the
        // password, so a returning user types only that.
        String savedUsername = SPUtils.getString(this, "username", "");
        if (!TextUtils.isEmpty(savedUsername)) {
            mEtPhone.setText(savedUsername);
            mEtPassword.requestFocus();
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

    }

    @Event({R.id.tv_login_login, R.id.tv_login_register,R.id.tv_login_forget})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.tv_login_login:
                doLogin();
                break;
            case R.id.tv_login_register:
                UIUtils.openActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_login_forget:
                UIUtils.openActivity(this, ForgetPasswdStep1Activity.class);
                break;
            default:
                ShowInfo("功能暂未开放");
                break;
        }
    }

    private void doLogin() {
        // Both values are trimmed, so surrounding spaces never reach the check or the hash; a
        // password of only spaces counts as empty.
        username = mEtPhone.getText().toString().trim();
        password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else if (TextUtils.isEmpty(password)) {
            ShowInfo(R.string.des_please_enter_password);
        } else {
            User vo = new User();
            vo.setUserName(username);
            // Only the sha2Sign digest goes into the request; the plain text stays in this
            // activity's password field.
            vo.setPassword(EncryptionTools.sha2Sign(password));
            new LoginPresenter(this).loadJson(vo, true);
        }
    }

    @Override
    public void showResult(String info) {
        ShowInfo(info);
    }

    @Override
    public void requestUsetInfo() {
        // The typed name is cached before the user lookup starts; the lookup reports back through
        // onUserId or onUserError.
        UserCache.saveUserName(username);
        new UserInfoPresenter(this).loadBody(username, true);
    }

    @Override
    public void onUserId(long userid) {
        // The numeric id is sent as decimal text, e.g. 1024 becomes "1024".
        new StoreInfoByUseridPresenter(this).loadBody(String.valueOf(userid), false);
    }

    @Override
    public void onUserError(String msg) {
        ShowInfo(msg);
    }

    @Override
    public void createNewStore(int state, String msg) {
        // State 2 carries the server message to the creation step as the msg extra; any other
        // state opens it without extras.
        if (state==2){
            UIUtils.openActivity(this, CreateStoreStep1Activity.class, "msg",msg);
        }else {
            UIUtils.openActivity(this, CreateStoreStep1Activity.class);
        }
        closeReturn();
    }

    @Override
    public void openMain(SellerStore store) {
        UIUtils.openActivity(this, MainUI.class);
        closeReturn();
    }

    /**
     * Called only from createNewStore and openMain, so RESULT_OK is returned only once a store
     * result has arrived.
     */
    private void closeReturn() {
        setResult(RESULT_OK);
        finish();
    }


    private GeoCoder geoCoder;

    @Override
    public void onGetGeoCodeResult(final GeoCodeResult result) {
        // A null result or any error code shows a not-found toast and stops; otherwise %f prints
        // six decimals, e.g. 39.9 shows as 39.900000.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(LoginActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        } else {
            String strInfo = String.format("纬度：%f 经度：%f",
                    result.getLocation().latitude, result.getLocation().longitude);
            Toast.makeText(LoginActivity.this, strInfo, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    public void storeViolation() {
        ShowInfo("该店铺已违规");
    }

    @Override
    public void onSubDestroy() {
        geoCoder.destroy();
    }
}
