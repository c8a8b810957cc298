/*
 * Shows the account page: the formatted account number, the certification status, and entries for
 * certification, password change and logout. On every resume it requests the verification record.
 * onVerified caches the status, and initVerifyState maps it to the status row's text and tap
 * state. onActivityResult handles picture pick, camera and crop results from PictureGrabbing, and
 * shows pending early when certification returns UPDATE_RESULT_CODE. Logout asks for confirmation,
 * clears both caches and sets the Logout result before closing.
 */
package com.bridatec.seller.accounts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.bean.UserVerified;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.certified.CertificationActivity;
import com.bridatec.seller.certified.GetVerifiedPresenter;
import com.bridatec.seller.certified.IVerifiedView;
import com.bridatec.seller.conf.Constants;
import com.bridatec.seller.password.ForgetPasswdStep1Activity;
import com.bridatec.seller.utils.DialogUtils;
import com.bridatec.seller.utils.FileUtils;
import com.bridatec.seller.utils.ImageFactory;
import com.bridatec.seller.utils.PictureGrabbing;
import com.bridatec.seller.utils.StringFomatUtils;
import com.bridatec.seller.utils.UIUtils;
import com.bridatec.seller.view.SettingCenterItem;

import java.io.File;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 账户信息
 */
public class AccountsActivity extends BaseActivity implements IVerifiedView {

    /**
     * Shows the stored user name as formatted by formatMobileStr.
     */
    @ViewInject(R.id.accounts_number)
    private TextView mAccountsNumber;//账号

    /**
     * Status row whose text and enabled state follow the cached verify state.
     */
    @ViewInject(R.id.sci_certification)
    private SettingCenterItem sci_certification;//账号审核状态

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_account_information;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(getStr(R.string.des_my_accounts));
        mAccountsNumber.setText(StringFomatUtils.formatMobileStr(UserCache.getUserName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume lets a status changed in the certification screen show when
        // this page comes back.
        new GetVerifiedPresenter(this).loadBody(String.valueOf(UserCache.getUserId()), false);
    }

    /**
     * Maps the codes: -1 is not certified, 0 and 3 are pending, 1 is approved and 2 is rejected.
     * Pending and approved disable the row. Codes -1 and 2 change only the text, so a row disabled
     * earlier stays disabled, and unknown codes change nothing.
     */
    private void initVerifyState() {
        int verifyStatus = UserCache.getVerifyState();
        switch (verifyStatus) {
            case -1:
                sci_certification.setInfo("未认证");
                break;
            case 1:
                sci_certification.setInfo("审核通过");
                sci_certification.setEnabled(false);
                break;
            case 0:
                sci_certification.setInfo("正在审核");
                sci_certification.setEnabled(false);
                break;
            case 2:
                sci_certification.setInfo("审核失败，请重新提交");
                break;
            case 3:
                sci_certification.setInfo("正在审核");
                sci_certification.setEnabled(false);
                break;
            default:
                break;
        }

    }

    @Event({R.id.sci_certification, R.id.modify_password, R.id.logout})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.sci_certification:
                // Opened for a result so that certification's UPDATE_RESULT_CODE reaches
                // onActivityResult here.
                UIUtils.openActivityForResult(this, CertificationActivity.class);
                break;
            case R.id.modify_password:
                UIUtils.openActivity(this, ForgetPasswdStep1Activity.class);
                break;
            case R.id.logout:
                exitLoginAction();
                break;
            default:
                ShowInfo("功能暂未开放");
                break;
        }
    }

    /**
     * Holds the external-storage photo read on a camera result, so it can be deleted once the crop
     * is saved.
     */
    private File tempFile;

    /**
     * Result Logout tells the caller to return to the first screen. It is delivered once finish runs.
     */
    private void clearCache() {
        StoreCache.clear();
        UserCache.clear();
        setResult(Constants.ResultCode.Logout, new Intent());
    }

    private void exitLoginAction() {
        DialogUtils dialogUtils = new DialogUtils(this);
        // Only a confirm listener is attached here, so only confirming clears the caches and
        // closes the page.
        dialogUtils.createDialog("退出登陆", "确认退出?");
        dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                // Caches are cleared and the result is set before finish, so the caller receives
                // Logout.
                clearCache();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // A gallery pick returns an image Uri in data, which is passed on to cropping with
            // request REQUEST_CROP.
            if (requestCode == PictureGrabbing.REQUEST_GALLERY) {
                if (data != null) {
                    PictureGrabbing.crop(data.getData(), PictureGrabbing.REQUEST_CROP, this);
                }
            } else if (requestCode == PictureGrabbing.REQUEST_CAMERA) {
                // A camera shot reads the photo from PHOTO_FILE_NAME on external storage and crops it the
                // same way.
                if (FileUtils.isSDCardAvailable()) {
                    // 从temp 路径拿取图片
                    tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
                    PictureGrabbing.crop(Uri.fromFile(tempFile), PictureGrabbing.REQUEST_CROP, this);
                } else {
                    ShowInfo("未找到存储卡，无法存储照片");
                }

            } else if (requestCode == PictureGrabbing.REQUEST_CROP) {
                // 从剪切图片返回的数据
                if (data != null) {
                    try {
                        // The crop result carries the bitmap in the data extra. It is written to
                        // avartar.jpg and that file's path is then given to
                        // ImageFactory.compressPic.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        // 将数据传入FileUtil 中生成文件
                        File file = FileUtils.saveBitmapToJPEG(bitmap, "avartar.jpg");
                        ImageFactory.compressPic(file.getPath());
                        // tempFile is set only by the camera branch, so crops of a gallery pick
                        // delete nothing.
                        if (tempFile != null) {
                            tempFile.delete(); // 删除临时文件
                        }
                    } catch (Exception e) {
                        // Any failure while saving or compressing is only printed, and the temp
                        // photo is then not deleted.
                        e.printStackTrace();
                    }
                }

            }
        } else {
            // UPDATE_RESULT_CODE from certification shows pending right away, before the reload in
            // onResume.
            if (resultCode == Constants.UPDATE_RESULT_CODE) {
                sci_certification.setInfo("正在审核");
                sci_certification.setEnabled(false);
            }
        }

    }

    @Override
    public void onVerified(UserVerified data) {
        // A null record disables the row and leaves the cached state unchanged. A null status
        // inside a record is stored as -1, which shows as not certified.
        if (data == null) {
            sci_certification.setEnabled(false);
        } else {
            Integer verifyStatus = data.getVerifyStatus();
            UserCache.saveVerifyState(verifyStatus == null ? -1 : verifyStatus);
            initVerifyState();
        }
    }
}
