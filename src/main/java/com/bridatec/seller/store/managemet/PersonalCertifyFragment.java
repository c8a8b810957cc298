/*
 * Collects the front and back of a personal ID card and checks that both are present before
 * closing the host. Each side has a camera button and a gallery button; each records the ImageView
 * it fills and starts the matching picker. onActivityResult compresses the result, stores it in
 * imageMap under "0" (front) or "1" (back) and shows it. commit checks front then back, and
 * onDestroy deletes the camera temp file and any stored file under /Pictures/.
 */
package com.bridatec.seller.store.managemet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseFragment;
import com.bridatec.seller.base.FragmentCloseActivity;
import com.bridatec.seller.utils.ImageFactory;
import com.bridatec.seller.utils.ImageLoadHelper;
import com.bridatec.seller.utils.PictureGrabbing;
import com.bridatec.seller.utils.ShowToast;
import com.bridatec.seller.utils.UIUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

/**
 * As a CommonCallback<String>, success and error print the result or exception to standard output,
 * and cancel and finish do nothing.
 */
@SuppressLint("ValidFragment")
public class PersonalCertifyFragment extends BaseFragment implements View.OnClickListener, Callback.CommonCallback<String> {
	@Override
	public Integer getSuccessViewLayoutId() {
		return R.layout.f_certification_personal;
	}

	/** 身份证 正面 */
	@ViewInject(R.id.certification_personal_photograph_positive)
	private TextView mPhotographPositive;
	@ViewInject(R.id.certification_personal_gallery_positive)
	private TextView mGalleryPositive;
	@ViewInject(R.id.certification_personal_idcard_positive)
	private ImageView mIvIdcardPositive;
	/** 身份证 反面 */
	@ViewInject(R.id.certification_personal_photograph_back)
	private TextView mPhotographBack;
	@ViewInject(R.id.certification_personal_gallery_back)
	private TextView mGalleryBack;
	@ViewInject(R.id.certification_personal_idcard_back)
	private ImageView mIvIdcardBack;
	// 暂存临时图片名字

	private File tempFile;

	/**
	 * Keys are the strings "0" and "1", and values are cast back to File in commit,
	 * onActivityResult and cleanup, so any non-File value here would throw ClassCastException.
	 */
	private Map<String, Object> imageMap = new HashMap<>();
	// 判断是哪一个控件需要上传图片
	private int operationView = -1;

	private FragmentCloseActivity mCloseActivity;

	/**
	 * Leaves mCloseActivity null until onAttach fills it from the host.
	 */
	public PersonalCertifyFragment() {
	}

	/**
	 * Takes the activity that commit closes once both sides are present.
	 */
	public PersonalCertifyFragment(FragmentCloseActivity closeActivity) {
		mCloseActivity = closeActivity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// 系统重建时用无参构造，回退取宿主页面
		if (mCloseActivity == null && context instanceof FragmentCloseActivity)
			mCloseActivity = (FragmentCloseActivity) context;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The two ImageViews get no listener; only the four buttons start a pick.
		mPhotographPositive.setOnClickListener(this);
		mGalleryPositive.setOnClickListener(this);
		mPhotographBack.setOnClickListener(this);
		mGalleryBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The first switch maps a camera or gallery button to the ImageView that will show the
		// result, so both buttons of one side share a target. The second switch picks the source,
		// with the request code that onActivityResult checks.
		switch (v.getId()) {
			case R.id.certification_personal_photograph_positive:
			case R.id.certification_personal_gallery_positive:
				operationView = R.id.certification_personal_idcard_positive;
				break;
			case R.id.certification_personal_photograph_back:
			case R.id.certification_personal_gallery_back:
				operationView = R.id.certification_personal_idcard_back;
				break;
		}
		switch (v.getId()) {
			case R.id.certification_personal_photograph_positive:
			case R.id.certification_personal_photograph_back:
				PictureGrabbing.selectFromCamera(PictureGrabbing.REQUEST_CAMERA, this);
				break;
			case R.id.certification_personal_gallery_positive:
			case R.id.certification_personal_gallery_back:
				PictureGrabbing.selectFromGallery(PictureGrabbing.REQUEST_GALLERY, this);
				break;
		}
	}

	/**
	 * Checks the front before the back and stops at the first missing side; with both present, it
	 * closes the host at once.
	 */
	public void commit() {
		File photoPosi = (File) imageMap.get("0");
		File photoBack = (File) imageMap.get("1");
		if (photoPosi == null) {
			ShowInfo(R.string.warnig_please_upload_your_IDcard_positive);
			return;
		}
		if (photoBack == null) {
			ShowInfo(R.string.warnig_please_upload_your_IDcard_back);
			return;
		}

		mCloseActivity.onClose();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri comparessUri = null;
		if (resultCode == Activity.RESULT_OK) {
			// A camera result is read from the fixed PHOTO_FILE_NAME in external storage, not from
			// the Intent, and is kept in tempFile for cleanup.
			if (requestCode == PictureGrabbing.REQUEST_CAMERA) {
				tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
				if (tempFile != null)
					comparessUri = Uri.fromFile(tempFile);
			} else if (requestCode == PictureGrabbing.REQUEST_GALLERY && data != null) {
				comparessUri = data.getData();
			}

			if (comparessUri != null) {
				// A null from compressPic leaves both sides unchanged and shows no message.
				File upLoadImageFile = ImageFactory.compressPic(getActivity(), comparessUri);
				if (upLoadImageFile != null) {
					File cacheFile = null;
					// If operationView matches neither side (still -1), the compressed file is
					// neither stored nor shown, and cacheFile stays null.
					if (operationView == R.id.certification_personal_idcard_positive) {
						cacheFile = (File) imageMap.get("0");
						imageMap.put("0", upLoadImageFile);
						ImageLoadHelper.displayLocalImage(upLoadImageFile.getPath(), mIvIdcardPositive);
					} else if (operationView == R.id.certification_personal_idcard_back) {
						cacheFile = (File) imageMap.get("1");
						imageMap.put("1", upLoadImageFile);
						ImageLoadHelper.displayLocalImage(upLoadImageFile.getPath(), mIvIdcardBack);
					}
					// The replaced file is deleted only when its path contains /Pictures/; a first
					// pick for a side has no old file.
					if (cacheFile != null && cacheFile.getPath().contains("/Pictures/")) {
						cacheFile.delete();
					}
				}
			} else {
				ShowToast.show(UIUtils.getContext(), "请重新选择");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		deleteCacheFile();
	}

	private void deleteCacheFile() {
		if (tempFile != null) {
			tempFile.delete();
			tempFile = null;
		}
		// Each value is cast to File before the path check; clearing the map afterwards makes a
		// later commit report the front as missing.
		for (Object value : imageMap.values()) {
			File file = (File) value;
			if (file != null && file.getPath().contains("/Pictures/")) {
				file.delete();
			}
		}
		imageMap.clear();
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Failure is only printed; no view or state changes.
		System.out.println("上传结果 失败：" + ex);
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(String result) {
		System.out.println("上传结果 成功：" + result);
	}
}
