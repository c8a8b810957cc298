/*
 * Collects a new store's details (name, category, area, street address, business-license photo,
 * storefront photo and legal person's name) and submits them after geocoding the address. Each
 * photo is picked by camera or gallery, compressed and uploaded at once; operationView records
 * which image started the pick, so the upload callbacks know whether to keep a server id or a
 * path. applyStore validates the form and starts an asynchronous geocode, and onGetGeoCodeResult
 * sends the store either to the create presenter or, when the cached approval state is 2, to the
 * update presenter. After either succeeds, the store is reloaded by user id, and openMain leaves
 * for the main screen.
 */
package com.bridatec.seller.createstore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bridatec.seller.conf.Constants;
import com.google.gson.Gson;
import com.bridatec.seller.IStoreInfoByUseridView;
import com.bridatec.seller.MainUI;
import com.bridatec.seller.R;
import com.bridatec.seller.StoreInfoByUseridPresenter;
import com.bridatec.seller.address.Area;
import com.bridatec.seller.address.SelectAddressActivity;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.bean.SellerStore;
import com.bridatec.seller.bean.SellerStoreClass;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.uploadfile.Photo;
import com.bridatec.seller.uploadfile.PhotoList;
import com.bridatec.seller.utils.DecimalPointUtils;
import com.bridatec.seller.utils.HttpRequest;
import com.bridatec.seller.utils.ImageFactory;
import com.bridatec.seller.utils.ImageLoadHelper;
import com.bridatec.seller.utils.PictureGrabbing;
import com.bridatec.seller.utils.ResUtils;
import com.bridatec.seller.utils.SPUtils;
import com.bridatec.seller.utils.UIUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CreateStoreStep2Activity extends BaseActivity implements ICreateShopView, IStoreInfoByUseridView,
		HttpRequest.CommonCallbackExtra, OnGetGeoCoderResultListener, IBaseView {

	/**
	 * Request codes the picture dialog uses, compared in onActivityResult to tell a gallery result
	 * from a camera one.
	 */
	private static final int IMAGE_FLAG = PictureGrabbing.REQUEST_GALLERY;// 图库
	private static final int IMAGE_CAMERA_FLAG = PictureGrabbing.REQUEST_CAMERA;// 相机
	@ViewInject(R.id.create_store_name)
	private EditText mCreateStoreName;
	@ViewInject(R.id.business_category)
	private TextView mCategory;
	@ViewInject(R.id.address_info)
	private TextView mAddressArea;
	@ViewInject(R.id.address_details)
	private EditText mAddressDetails;
	@ViewInject(R.id.company_business_license)
	private ImageView mBusinessLicense;
	@ViewInject(R.id.faced_img)
	private ImageView mFaced;
	@ViewInject(R.id.protocol)
	private TextView mProtocol;
	@ViewInject(R.id.legalPersonName)
	private EditText mLegalPersonName;

	/**
	 * Created in initSuccessView and released in onSubDestroy; its results arrive in
	 * onGetGeoCodeResult because this activity is its listener.
	 */
	private GeoCoder geoCoder;

	/**
	 * Chosen category and area from the picker screens; applyStore refuses to submit while either
	 * is null.
	 */
	private SellerStoreClass returnClas;
	private Area returnArea;
	/**
	 * Id of the ImageView that opened the picture dialog, or -1 before any pick; it routes both
	 * the upload flag and the uploaded result.
	 */
	private int operationView = -1;

	private Double latitude;
	private Double longitude;
	/**
	 * Server id of the uploaded license photo and path of the uploaded storefront photo; both must
	 * be non-empty before applyStore will geocode.
	 */
	private String certificateImageId = null;
	private String faceImg = null;

	// 再次申请
	private boolean isApplyAgain = false;
	/**
	 * City name returned by the address picker, used to narrow the geocode search.
	 */
	private String city;
	/**
	 * Captured in applyStore so the asynchronous geocode callback builds the store from the values
	 * at submit time.
	 */
	private String storeName;
	private String addressDetails;
	private String legalPersonName;
	/**
	 * True while the matching upload runs; getPhoto refuses a new pick while either is set.
	 */
	private boolean certificateUpload=false;
	private boolean faceUpload=false;

	@Override
	public void onSubDestroy() {
		super.onSubDestroy();
		// Depends on initSuccessView having created geoCoder first.
		geoCoder.destroy();
	}

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_create_store_2;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText(ResUtils.string(R.string.des_create_store));
		SpannableString spanableInfo = new SpannableString(ResUtils.string(R.string.des_protocol));
		// The spans use fixed character offsets into the des_protocol text, so changing that
		// string means changing these offsets; an offset past its end makes setSpan throw.
		spanableInfo.setSpan(new ProtocolClickable(this, ProtocolClickable.TYPE_1), 9, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new ProtocolClickable(this, ProtocolClickable.TYPE_2), 19, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mProtocol.setLinkTextColor(ResUtils.color(R.color.DarkRed));
		// The TextView itself takes no clicks; LinkMovementMethod below passes touches to the
		// clickable spans.
		mProtocol.setFocusable(false);
		mProtocol.setClickable(false);
		mProtocol.setLongClickable(false);
		mProtocol.setText(spanableInfo);
		mProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
		mProtocol.setMovementMethod(LinkMovementMethod.getInstance());

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		initApplyAgain();
	}

	private void initApplyAgain() {
		// State 2 switches the screen to reapply mode: the name is prefilled and submission later
		// updates the cached store instead of creating one.
		if (StoreCache.getApproveState().intValue() == 2) {
			isApplyAgain = true;
			mCreateStoreName.setText(StoreCache.getStoreName());
		}
	}

	@Event({ R.id.choose_categories, R.id.choose_address, R.id.create_store })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.choose_categories:
			UIUtils.openActivityForResult(this, ChooseCategoryActivity.class);
			break;
		case R.id.choose_address:
			UIUtils.openActivityForResult(this, SelectAddressActivity.class);
			break;
		case R.id.create_store:
			applyStore();
			break;
		}
	}

	@Event({ R.id.company_business_license, R.id.faced_img })
	private void getPhoto(View v) {
		// Only one upload may run at a time, because the shared operationView would otherwise send
		// the result to the wrong image.
		if(certificateUpload){
			ShowInfo("证书上传中,请稍后");
		}else if(faceUpload){
			ShowInfo("门脸上传中,请稍后");
		}else{
			operationView = v.getId();
			PictureGrabbing.openDialogForImage(IMAGE_CAMERA_FLAG, IMAGE_FLAG, this);
		}
	}

	private void applyStore() {
		storeName = mCreateStoreName.getText().toString();
		addressDetails = mAddressDetails.getText().toString();
		// Only the legal person's name is trimmed, so a name of spaces alone is rejected here
		// while the other fields are checked as typed.
		legalPersonName=mLegalPersonName.getText().toString().trim();

		// Checks run in order and only the first failure is shown; when every check passes,
		// nothing is sent until the geocode result arrives.
		if (TextUtils.isEmpty(storeName)) {
			ShowInfo(R.string.des_please_enter_store_name);
		} else if (returnClas == null) {
			ShowInfo(R.string.des_please_enter_category);
		} else if (returnArea == null || TextUtils.isEmpty(addressDetails)) {
			ShowInfo(R.string.des_please_enter_address_info);
		} else if(TextUtils.isEmpty(certificateImageId)||TextUtils.isEmpty(faceImg)){
			ShowInfo("请完善照片资质信息");
		} else if (TextUtils.isEmpty(legalPersonName)) {
			ShowInfo("请填写法人姓名");
		} else {
			geoCoder.geocode(new GeoCodeOption().city(city).address(addressDetails));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers answer on request code DEFAULT_CODE. Result code Category carries a
		// category and AreaCode an area; anything else falls through to the photo handling.
		if (UIUtils.DEFAULT_CODE == requestCode && data != null) {
			if (Constants.ResultCode.Category == resultCode) {
				returnClas = (SellerStoreClass) data.getSerializableExtra("category");
				mCategory.setText(returnClas.getName());
			}
			if (Constants.ResultCode.AreaCode == resultCode) {
				returnArea = (Area) data.getSerializableExtra("area");
				city = data.getStringExtra("city");
				String addressStr = data.getStringExtra("edit_address");
				mAddressArea.setText(addressStr);
			}
		} else {
			// Photo path: the camera writes to a fixed file in external storage, while the gallery
			// returns the picked item's Uri in data.
			Uri comparessUri = null;
			if (resultCode == RESULT_OK) {
				if (requestCode == IMAGE_CAMERA_FLAG) {
					tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
					if (tempFile != null) {
						comparessUri = Uri.fromFile(tempFile);
					}
				} else if (requestCode == IMAGE_FLAG && data != null) {
					comparessUri = data.getData();
				}
				if (comparessUri != null) {
					// Only a compressed file is uploaded; if compression returns null, nothing is
					// sent and no flag is set.
					File upLoadImageFile = ImageFactory.compressPic(this, comparessUri);
					if (upLoadImageFile != null) {
						if (operationView == R.id.company_business_license) {
							certificateUpload = true;
						} else if (operationView == R.id.faced_img) {
							faceUpload = true;
						}
						HashMap<String, File> hashMap = new HashMap<String, File>();
						// The current time in milliseconds serves as the upload key, so each
						// upload gets a fresh name.
						hashMap.put(String.valueOf(System.currentTimeMillis()), upLoadImageFile);
						HttpRequest.UpLoadFile("seller/v1/upload_seller_goods", hashMap, this);
					}
				} else {
					ShowInfo("请重新选择");
				}
			}
		}
	}

	/**
	 * The camera file is kept here so onDestroy can delete it.
	 */
	private File tempFile;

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
	}

	@Override
	public void createNewStore(int approveStatus, String statusDescription) {

	}

	@Override
	public void createNewStoreSuccess() {
		getStoreInfo();
	}

	private void getStoreInfo() {
		new StoreInfoByUseridPresenter(this).loadBody(String.valueOf(SPUtils.getLong(this, "userid")), false);
	}

	@Override
	public void openMain(SellerStore storeInfo) {
		UIUtils.openActivity(this, MainUI.class);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void createNewStoreFail(String description) {
		ShowInfo(description);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 获取地理编码结果
			latitude = DecimalPointUtils.parese(result.getLocation().latitude, 6);
			longitude = DecimalPointUtils.parese(result.getLocation().longitude, 6);
			SellerStore ss = new SellerStore();
			ss.setAreaId(returnArea.getId());
			ss.setName(storeName);
			ss.setSellerStoreClassId(returnClas.getId());
			// The address joins the picked area text and the typed details with no separator, for
			// example "AreaX" + "No.5" gives "AreaX No.5" without the space.
			ss.setAddress(mAddressArea.getText().toString() + addressDetails);
			ss.setUserId(UserCache.getUserId());
			ss.setCertificateImageId(certificateImageId);
			// Latitude goes into LocationX and longitude into LocationY.
			ss.setLocationX(latitude);
			ss.setLocationY(longitude);
			ss.setImageUrl(faceImg);
			ss.setLegalPersonName(legalPersonName);
			// Reapplying reuses the cached store id and status 3 through UpdateStorePresenter,
			// whose outcome arrives in onResult; a new store goes through CreateShopPresenter
			// instead.
			if (isApplyAgain) {
				ss.setId(StoreCache.getStorId());
				ss.setApproveStatus(3);
				new UpdateStorePresenter(this).loadJson(ss, true);
			} else {
				new CreateShopPresenter(this).loadJson(ss, true);
			}
		} else {
			ShowInfo("地址信息错误");
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

	@Override
	public void onSuccess(String result) {
		Gson gson = new Gson();
		// Only the first file in the response is used; its shown path is the path followed by the
		// name, for example "img/" and "a.jpg" give "img/a.jpg".
		PhotoList photoList = gson.fromJson(result, PhotoList.class);
		List<Photo> fileInfos = photoList.getFileInfos();
		if (fileInfos != null && !fileInfos.isEmpty()) {
			Photo photo = fileInfos.get(0);
			String path = photo.getPath() + photo.getName();
			ImageView operateIv = null;
			if (operationView == R.id.company_business_license) {
				ShowInfo("证书上传成功");
				operateIv = mBusinessLicense;
				// The license keeps the server id and the storefront keeps the path, matching what
				// the store fields expect.
				certificateImageId = String.valueOf(photo.getId());
			} else if (operationView == R.id.faced_img) {
				ShowInfo("门脸上传成功");
				operateIv = mFaced;
				faceImg = path;
			} else {
				ShowInfo("请重新选择");
			}
			ImageLoadHelper.displayImage(path, operateIv);
			// Both flags are cleared because only one upload can be running, as getPhoto enforces.
			certificateUpload=false;
			faceUpload=false;
		} else {
			ShowInfo("上传失败");
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ShowInfo("图片上传失败");
		certificateUpload=false;
		faceUpload=false;
	}

	@Override
	public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
		certificateUpload=false;
		faceUpload=false;
	}

	@Override
	public void onFinished() {
		// xUtils calls this after success, error or cancel, so the flags are always released when
		// an upload ends.
		certificateUpload=false;
		faceUpload=false;
	}

	@Override
	public void onResult(String tag, boolean isSuccess) {
		int msgRes = R.string.prompt_commit_fail;
		if (isSuccess) {
			msgRes = R.string.prompt_commit_success;
			getStoreInfo();
		}
		ShowInfo(msgRes);
	}

	@Override
	public void storeViolation() {
		ShowInfo("该店铺已违规");
	}

	/**
	 * Styles part of the protocol text as a dark red link with no underline or shadow.
	 */
	private class ProtocolClickable extends ClickableSpan {

		public static final int TYPE_1 = 1;
		public static final int TYPE_2 = 2;
		private int type;
		private Context context;

		public ProtocolClickable(Context context, int type) {
			this.type = type;
			this.context = context;
		}

		@Override
		public void onClick(View widget) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor( getResources().getColor(R.color.DarkRed));
			ds.setUnderlineText(false);
			ds.clearShadowLayer();
		}

	}
}
