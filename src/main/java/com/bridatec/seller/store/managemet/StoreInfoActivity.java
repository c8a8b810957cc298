/*
 * Edits the store's description, phone and logo, starting from the values held in StoreCache. On
 * start the screen fills its fields from the cache and asks StoreClassByIdPresenter for the main
 * category name, which comes back through onStoreCalssName. A logo chosen from the camera or the
 * gallery is compressed into upLoadImageFile and previewed. On commit, if an image is pending it
 * is uploaded first, and the path the server returns becomes newFacePath. UpdateStorePresenter
 * then saves the store, and onResult writes the saved values back into StoreCache.
 */
package com.bridatec.seller.store.managemet;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.bean.SellerStore;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.createstore.UpdateStorePresenter;
import com.bridatec.seller.uploadfile.Photo;
import com.bridatec.seller.uploadfile.PhotoList;
import com.bridatec.seller.utils.HttpRequest;
import com.bridatec.seller.utils.ImageFactory;
import com.bridatec.seller.utils.ImageLoadHelper;
import com.bridatec.seller.utils.PictureGrabbing;
import com.bridatec.seller.utils.ResUtils;
import com.bridatec.seller.utils.ShowToast;
import com.bridatec.seller.utils.StringFomatUtils;
import com.bridatec.seller.utils.UIUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 店铺基本信息中心
 */
public class StoreInfoActivity extends BaseActivity implements
        View.OnClickListener, IStoreClassView,
        HttpRequest.CommonCallbackExtra, IBaseView {
    // 店铺头像
    @ViewInject(R.id.store_info_logo)
    private ImageView mFace;
    // 店铺头像区域
    @ViewInject(R.id.store_info_face_pic_root)
    private RelativeLayout mFacePicRoot;
    // 店铺名字
    @ViewInject(R.id.store_info_name_root)
    private LinearLayout mStoreNameRoot;
    // 店铺名
    @ViewInject(R.id.store_info_name)
    private TextView mStoreName;
    // 地址
    @ViewInject(R.id.store_info_location)
    private TextView mLocation;
    /**
     * Shows the store expiration time from the cache, formatted as a year-month-day string; it is
     * never edited here.
     */
    @ViewInject(R.id.store_end_time)
    private TextView mEndTime;
    // 主营类别
    @ViewInject(R.id.store_info_main_category)
    private TextView mMainCategory;
    // 电话
    @ViewInject(R.id.store_info_phone)
    private EditText mPhone;
    // 简介
    @ViewInject(R.id.store_info_profile)
    private EditText mProfile;
    // 弹出菜单
    private PopupWindow mPopupWindow;
    // 弹出菜单布局View
    private View mPopupView;

    /**
     * The camera photo file under external storage; onDestroy deletes it.
     */
    private File tempFile;
    /**
     * The compressed image waiting to be uploaded; null means the logo is unchanged and commit
     * skips the upload.
     */
    private File upLoadImageFile = null;
    /**
     * The server path of the uploaded logo; it stays empty until an upload succeeds, and
     * updateStoreInfo sends it only when it is non-empty.
     */
    private String newFacePath;
    /**
     * newPhone and profile are captured in commit and read again later in updateStoreInfo and
     * onResult, so they must be set before either of those runs.
     */
    private String newPhone;
    private String profile;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_store_info;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(ResUtils.string(R.string.des_store_info));
        mFacePicRoot.setOnClickListener(this);
        mStoreNameRoot.setOnClickListener(this);
        ImageLoadHelper.displayImage(StoreCache.getFaceUrl(), mFace);
        mStoreName.setText((StoreCache.getStoreName()));
        mLocation.setText((StoreCache.getAddress()));
        mEndTime.setText((StringFomatUtils.formatYMD(StoreCache.getExpirationTime())));
        mPhone.setText((StoreCache.getPone()));
        mProfile.setText((StoreCache.getProfile()));
        // The class id is converted to a String because the presenter's request body type is
        // String.
        new StoreClassByIdPresenter(this).loadBody(
                String.valueOf(StoreCache.getStorClassId()), false);
    }

    @Override
    public void onStoreCalssName(String className) {
        mMainCategory.setText((className));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_info_face_pic_root:
                // Opens the camera or gallery chooser; the chosen image comes back through
                // onActivityResult with one of these two request codes.
                PictureGrabbing.openDialogForImage(PictureGrabbing.REQUEST_CAMERA, PictureGrabbing.REQUEST_GALLERY, this);
                break;

            default:
                break;
        }
    }

    @Event(R.id.store_info_commit)
    private void commit(View view) {
        // The phone is trimmed but the profile is not, so a phone made only of spaces is rejected
        // while a profile made only of spaces passes the empty check.
        newPhone = mPhone.getText().toString().trim();
        profile = mProfile.getText().toString();
        if (TextUtils.isEmpty(profile)) {
            ShowInfo(R.string.des_please_enter_profile);
            return;
        }
        if (TextUtils.isEmpty(newPhone)) {
            ShowInfo(R.string.des_please_enter_phone);
            return;
        }
        // A new image has to be uploaded first, because the update request needs the path the
        // server returns; onSuccess then continues with updateStoreInfo.
        if (null != upLoadImageFile) {
            HashMap<String, File> hashMap = new HashMap<String, File>();
            // The current millisecond timestamp is used as the map key for the single file.
            hashMap.put(String.valueOf(System.currentTimeMillis()),
                    upLoadImageFile);
            HttpRequest.UpLoadFile("seller/v1/upload_seller_goods", hashMap, this);
        } else {
            updateStoreInfo();
        }
    }

    /**
     * 更新店铺信息
     */
    private void updateStoreInfo() {
        // Only the id, description, phone and (optionally) image URL are set, so fields left unset
        // are sent as the bean's defaults.
        SellerStore vo = new SellerStore();
        vo.setId(StoreCache.getStorId());
        vo.setDescription(profile);
        vo.setPhone(newPhone);
        // Without a newly uploaded path the image URL is left unset.
        if (!TextUtils.isEmpty(newFacePath)) {
            vo.setImageUrl(newFacePath);
        }
        new UpdateStorePresenter(this).loadJson(vo, false);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled pick leaves both upLoadImageFile and the preview unchanged.
        if (resultCode == RESULT_OK) {
            Uri uri = null;

            if (reqCode == PictureGrabbing.REQUEST_CAMERA) {
                // The camera result is read from a fixed file name rather than from the intent.
                // The null check is always true, because the constructor never returns null.
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        PictureGrabbing.PHOTO_FILE_NAME);
                if (tempFile != null) {
                    uri = Uri.fromFile(tempFile);
                }
            } else if (reqCode == PictureGrabbing.REQUEST_GALLERY) {
                if (data == null) {
                    uri = null;
                } else {
                    uri = data.getData();
                }
            }
            // If compressPic returns null, no preview is shown and upLoadImageFile becomes null,
            // so the next commit skips the upload.
            if (uri != null) {
                upLoadImageFile = ImageFactory.compressPic(this, uri);
                if (null != upLoadImageFile) {
                    ImageLoadHelper.displayLocalImage(
                            upLoadImageFile.getPath(), mFace);
                }
            } else {
                // No usable image clears the pending upload and restores the cached logo before
                // asking the user to choose again.
                upLoadImageFile = null;
                // 填充店铺头像
                ImageLoadHelper.displayImage(StoreCache.getFaceUrl(), mFace);
                ShowToast.show(UIUtils.getContext(), "请重新选择");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleans up the camera file when the screen is destroyed; a gallery pick never sets
        // tempFile, so in that case nothing is deleted.
        deleteCacheFile();
    }

    /**
     * 删除拍照生成的临时文件，防止占用存储空间
     */
    private void deleteCacheFile() {
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }
    }

    @Override
    public void onSuccess(String result) {
        // This is the upload callback. The reply JSON is parsed into PhotoList, and only the first
        // file entry is used.
        Gson gson = new Gson();
        PhotoList photoList = gson.fromJson(result, PhotoList.class);
        List<Photo> fileInfos = photoList.getFileInfos();
        if (fileInfos != null && !fileInfos.isEmpty()) {
            Photo photo = fileInfos.get(0);
            // The path and the name are joined with no separator. For example, a path "img/" and a
            // name "a.jpg" give "img/a.jpg", so the path must already end with a separator.
            newFacePath = photo.getPath() + photo.getName();
            updateStoreInfo();
        } else {
            ShowInfo("上传失败");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Only the upload reports failure here; the store update reports through onResult.
        ShowInfo("上传失败");
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * This is the store update result. The cache is changed only on success, so a failed save
     * leaves the old values and keeps the form open for another try.
     */
    @Override
    public void onResult(String tag, boolean rs) {
        int msgRes = R.string.prompt_update_fail;
        if (rs) {
            msgRes = R.string.prompt_update_success;
            StoreCache.updateProfile(profile);
            StoreCache.updatePhone(newPhone);
            if (!TextUtils.isEmpty(newFacePath)) {
                StoreCache.updateFaceUrl(newFacePath);
            }
            // finish() runs only on success; the result message is shown in both cases.
            finish();
        }
        ShowInfo(msgRes);
    }
}
