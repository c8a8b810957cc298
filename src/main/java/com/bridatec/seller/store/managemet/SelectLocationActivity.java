/*
 * Screen for a shop's location details: location, name, phone, photo, recommendation, hours and
 * branch type. initSuccessView wires the click listeners and fills the grid with two fixed branch
 * types. Tapping the photo opens a camera-or-gallery chooser. Either result goes to a crop step,
 * and the bitmap returned by the crop is shown in the photo view. The location, hours and save
 * entries only show a message.
 */
package com.bridatec.seller.store.managemet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.adapter.BranchTypeAdapter;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.conf.Constants;
import com.bridatec.seller.utils.FileUtils;
import com.bridatec.seller.utils.PictureGrabbing;
import com.bridatec.seller.view.ScrollGridView;
import com.bridatec.seller.view.SettingCenterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SelectLocationActivity extends BaseActivity implements
		View.OnClickListener {


	// 显示当前位置
	@ViewInject(R.id.tv_selectlocation_location)
	private TextView currentLocation;
	// 位置描述
	@ViewInject(R.id.et_selectlocation_name)
	private EditText name;
	// 电话
	@ViewInject(R.id.et_selectlocation_phone)
	private EditText phone;
	// 显示门店照片
	@ViewInject(R.id.iv_selectlocation_shoppic)
	private ImageView shopPic;
	// 推送商品页面
	@ViewInject(R.id.et_selectlocation_recommend)
	private EditText recommend;
	// 营业时间
	@ViewInject(R.id.sci_selectlocation_time)
	private SettingCenterItem time;
	// 门店类型
	@ViewInject(R.id.gv_selectlocation_branchtype)
	private ScrollGridView gridView;
	// 保存信息
	@ViewInject(R.id.tv_selectlocation_save)
	private TextView save;
	/**
	 * Built once in initGridView over branchTypes.
	 */
	private BranchTypeAdapter mAdapter;
	private List<String> branchTypes;

	@Override
	public void initSuccessView() {
		mTitle.setText(getString(R.string.selectlocation_title));
		shopPic.setOnClickListener(this);
		time.setOnClickListener(this);
		save.setOnClickListener(this);
		currentLocation.setOnClickListener(this);
		// The grid lists exactly two fixed entries, in this order: offline store, then buyer
		// pickup point.
		initGridView();
	}

	private void initGridView() {
		branchTypes = new ArrayList<String>();
		branchTypes.add("线下门店");
		branchTypes.add("买家自提点");
		mAdapter = new BranchTypeAdapter(this, branchTypes);
		gridView.setAdapter(mAdapter);
	}

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_selectlocation;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 当前位置
		case R.id.tv_selectlocation_location:
			ShowInfo("当前位置");
			break;
		// 门店照片
		case R.id.iv_selectlocation_shoppic:
			// Both results are passed on to crop with request PHOTO_REQUEST_CUT.
			PictureGrabbing.openDialogForImage(Constants.PHOTO_REQUEST_CAMERA, Constants.PHOTO_REQUEST_GALLERY, this);
			break;
		// 营业时间
		case R.id.sci_selectlocation_time:
			ShowInfo("营业时间");
			break;
		case R.id.tv_selectlocation_save:
			// 保存信息
			ShowInfo("保存信息");
			break;
		}
	}

	/**
	 * Set only by a camera result; it is the crop's input and is deleted when the crop result
	 * arrives.
	 */
	private File tempFile;
	/**
	 * Holds the last cropped bitmap, which is only shown in shopPic.
	 */
	private Bitmap mBitmap;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled crop, leave the current photo as it
		// is.
		if (resultCode == RESULT_OK) {
			if (requestCode == Constants.PHOTO_REQUEST_GALLERY) {
				// A gallery result without Intent data is dropped with no message.
				if (data != null) {
					Uri uri = data.getData();
					PictureGrabbing.crop(uri, Constants.PHOTO_REQUEST_CUT, this);
				}


			} else if (requestCode == Constants.PHOTO_REQUEST_CAMERA) {
				// The camera file is read only when external storage is available; otherwise an
				// error message is shown and no crop starts.
				if (FileUtils.isSDCardAvailable()) {
					tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
					PictureGrabbing.crop(Uri.fromFile(tempFile), Constants.PHOTO_REQUEST_CUT, this);
				} else {
					ShowInfo(R.string.error_sd_notfind);
				}
			} else if (requestCode == Constants.PHOTO_REQUEST_CUT && data != null) {
				// 从剪切图片返回的数据
				mBitmap = data.getParcelableExtra("data");
				// The camera source file is not needed once the cropped bitmap is back.
				if (tempFile != null) {
					tempFile.delete();
				}
				shopPic.setImageBitmap(mBitmap);
			}
		}
	}
}
