/*
 * Collects a company's name, its legal person and three images (business license, ID card front,
 * ID card back), and checks that all are present before closing the host. Tapping an image view
 * records its id and opens a camera-or-gallery chooser. onActivityResult compresses the picked
 * image, stores it in imageMap in slot 0, 1 or 2 according to that id, and shows it. commit checks
 * the text and then the slots, and onDestroy deletes the camera temp file and any stored file
 * under a /Pictures/ path.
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
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseFragment;
import com.bridatec.seller.base.FragmentCloseActivity;
import com.bridatec.seller.utils.ImageFactory;
import com.bridatec.seller.utils.ImageLoadHelper;
import com.bridatec.seller.utils.PictureGrabbing;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

/**
 * 公司认证
 */
@SuppressLint("ValidFragment")
public class CompanyCertifyFragment extends BaseFragment implements View.OnClickListener {
	@Override
	public Integer getSuccessViewLayoutId() {
		return R.layout.f_certification_company;
	}

	// 公司名称
	@ViewInject(R.id.certification_company_name)
	private EditText mCompanyName;
	// 法定人
	@ViewInject(R.id.certification_company_legal_person)
	private EditText mLegalPerson;
	// 营业执照
	@ViewInject(R.id.certification_company_business_license)
	private ImageView mBusinessLicense;
	// 法人身份证正面
	@ViewInject(R.id.certification_company_corporate_identity_card_positive)
	private ImageView mCorporateIdentityCardPositive;
	// 法人身份证反面
	@ViewInject(R.id.certification_company_corporate_identity_card_back)
	private ImageView mCorporateIdentityCardBack;
	// 暂存临时图片名字
	private File tempFile;

	/**
	 * Maps slot index to compressed file: 0 is the business license, 1 the ID front, 2 the ID
	 * back. commit reads the slots by these fixed indices.
	 */
	private SparseArray<File> imageMap = new SparseArray<>();
	// 判断是哪一个控件需要上传图片
	private int operationView = -1;
	//回退
	private FragmentCloseActivity mCloseActivity;
	/**非调用申明*/
	public CompanyCertifyFragment() {
	}
	/**调用申明*/
	public CompanyCertifyFragment(FragmentCloseActivity closeActivity) {
		// This is the activity closed after a passing commit(). The no-argument constructor leaves
		// it null, and onAttach then takes the host activity.
		mCloseActivity=closeActivity;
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

		// Only the three image views start a pick; the two text fields are read directly in
		// commit.
		mBusinessLicense.setOnClickListener(this);
		mCorporateIdentityCardPositive.setOnClickListener(this);
		mCorporateIdentityCardBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Remember which image view started the pick, since onActivityResult only sees the request
		// code.
		operationView = v.getId();
		PictureGrabbing.openDialogForImage(PictureGrabbing.REQUEST_CAMERA, PictureGrabbing.REQUEST_GALLERY, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri comparessUri = null;
		// Results other than RESULT_OK, such as a cancelled pick, leave every slot and view
		// unchanged and show no message.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PictureGrabbing.REQUEST_CAMERA) {
				// A camera result is read from the fixed PHOTO_FILE_NAME in external storage, not
				// from the Intent, and is kept in tempFile so onDestroy can delete it.
				tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
				if (tempFile != null)
					comparessUri = Uri.fromFile(tempFile);
			} else if (requestCode == PictureGrabbing.REQUEST_GALLERY && data != null) {
				comparessUri = data.getData();
			}

			if (comparessUri != null) {
				// compressPic produces the file that is stored; if it returns null, nothing is
				// stored and no message is shown.
				File upLoadImageFile = ImageFactory.compressPic(getActivity(), comparessUri);
				if (upLoadImageFile != null) {
					File cacheFile = null;
					int position = 0;
					ImageView operateIv = null;
					if (operationView == R.id.certification_company_business_license) {
						position = 0;
						operateIv = mBusinessLicense;

					} else if (operationView == R.id.certification_company_corporate_identity_card_positive) {
						position = 1;
						operateIv = mCorporateIdentityCardPositive;

					} else if (operationView == R.id.certification_company_corporate_identity_card_back) {
						position = 2;
						operateIv = mCorporateIdentityCardBack;

					}else {
						// Reached when operationView is still -1 or holds some other id, so the
						// compressed file is not stored.
						ShowInfo("请重新选择");
						return;
					}
					// The old file is read before put so it can be deleted once the new one is
					// shown; a first pick for a slot finds null.
					cacheFile = imageMap.get(position);
					imageMap.put(position, upLoadImageFile);
					ImageLoadHelper.displayLocalImage(upLoadImageFile.getPath(), operateIv);
					// A replaced file is deleted only when its path contains /Pictures/; other
					// files are left where they are.
					if (cacheFile != null && cacheFile.getPath().contains("/Pictures/")) {
						cacheFile.delete();
					}
				}
			} else {
				ShowInfo("请重新选择");
			}
		}
	}


	/**
	 * Checks run in a fixed order and stop at the first failure: name, legal person, then slots 0,
	 * 1 and 2. For example, a filled form with only the license missing shows just the license
	 * warning.
	 */
	public void commit() {
		// trim makes a field holding only spaces count as empty.
		String companyName = mCompanyName.getText().toString().trim();
		String legalPerson = mLegalPerson.getText().toString().trim();
		if (TextUtils.isEmpty(companyName)) {
			ShowInfo(R.string.warnig_company_name_cannot_be_empty);
			return;
		}
		if (TextUtils.isEmpty(legalPerson)) {
			ShowInfo(R.string.warnig_legal_person_cannot_be_empty);
			return;
		}

		File photo1 = imageMap.get(0);
		File photo2 = imageMap.get(1);
		File photo3 = imageMap.get(2);

		if (photo1 == null) {
			ShowInfo(R.string.warnig_please_upload_business_license);
			return;
		}
		if (photo2 == null) {
			ShowInfo(R.string.warnig_please_upload_company_corporate_IDcard_positive);
			return;
		}
		if (photo3 == null) {
			ShowInfo(R.string.warnig_please_upload_company_corporate_IDcard_back);
			return;
		}

		// Once every check passes, the user sees a message and mCloseActivity.onClose() ends the
		// host page.
		ShowInfo("开始上传");

		mCloseActivity.onClose();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		deleteCacheFile();
	}

	/**
	 * Deletes the camera temp file whatever its path, then each stored file under /Pictures/.
	 * Clearing imageMap afterwards leaves every slot empty, so a later commit would report the
	 * license as missing.
	 */
	private void deleteCacheFile() {
		if (tempFile != null) {
			tempFile.delete();
			tempFile = null;
		}
		for (int i = 0; i < imageMap.size(); i++) {
			File file = imageMap.valueAt(i);
			if(file != null && file.getPath().contains("/Pictures/")){
				file.delete();
			}
		}
		imageMap.clear();
	}

}
