/*
 * Collects a name, an ID number and front and back ID photos, then submits a real-name
 * verification through a chain of asynchronous calls. onClick stores the target photo slot in
 * operationView and opens the camera or gallery; onActivityResult compresses the picked image into
 * that slot's map. Commit validates the inputs, shows a loading dialog and uploads the front
 * photo; its callback uploads the back photo, whose callback either updates the store's legal
 * person name first (answered in onResult) or goes straight to upLoadVerified. Every failure
 * callback and showCertificationResult dismiss the dialog, which exists only after a commit.
 */
package com.bridatec.seller.certified;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.seller.conf.Constants;
import com.google.gson.Gson;
import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.bean.FileInfo;
import com.bridatec.seller.bean.ResultFile;
import com.bridatec.seller.bean.SellerStore;
import com.bridatec.seller.bean.UserVerified;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.createstore.UpdateStorePresenter;
import com.bridatec.seller.upload.BackUploadPresenter;
import com.bridatec.seller.upload.FrontUploadPresenter;
import com.bridatec.seller.upload.IBackUploadView;
import com.bridatec.seller.upload.IFrontUploadView;
import com.bridatec.seller.utils.DialogUtils;
import com.bridatec.seller.utils.ImageFactory;
import com.bridatec.seller.utils.ImageLoadHelper;
import com.bridatec.seller.utils.PictureGrabbing;
import com.bridatec.seller.utils.SPUtils;
import com.bridatec.seller.utils.VerificationWithTips;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 卖家实名认证  提示实名认证需求  --> 上传正反面身份证照片  --> 上传实名认证数据<br>
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener, ICertificationView ,IFrontUploadView,IBackUploadView,IBaseView{
	@ViewInject(R.id.certification_personal_photograph_positive)
	private TextView mPhotographPositive;
	@ViewInject(R.id.certification_personal_gallery_positive)
	private TextView mGalleryPositive;
	@ViewInject(R.id.certification_personal_photograph_back)
	private TextView mPhotographBack;
	@ViewInject(R.id.certification_personal_gallery_back)
	private TextView mGalleryBack;
	@ViewInject(R.id.certification_personal_commit)
	private TextView mCommit;
	@ViewInject(R.id.verified_name)//输入姓名
	private TextView mName; 
	@ViewInject(R.id.verified_number)//输入身份证号
	private TextView mNumber; 
	
	@ViewInject(R.id.certification_personal_idcard_positive)
	private ImageView mIvIdcardPositive;
	@ViewInject(R.id.certification_personal_idcard_back)
	private ImageView mIvIdcardBack;
	/**
	 * Camera output file, rebuilt in onActivityResult from the external storage root and
	 * PictureGrabbing.PHOTO_FILE_NAME because the camera result is read from that fixed path.
	 */
	private File tempFile; 
	/**
	 * Each photo map is only ever written under key "0", so size() is 0 or 1; the whole map is
	 * handed to the upload presenter.
	 */
	private Map<String, File> front_imageMap=new HashMap<String, File>();
	private Map<String, File> back_imageMap=new HashMap<String, File>();
	//图片
	private long imageFrontId,imageBackId;
	private String imageFrontUrl,imageBackUrl,legalPersonName,trueName,idCardStr ;
	
	private DialogUtils loading;
	
	@Override
	public int successViewLayoutId() {
		return R.layout.activity_certification_personal;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText("实名认证");
		mPhotographPositive.setOnClickListener(this);
		mGalleryPositive.setOnClickListener(this);
		mPhotographBack.setOnClickListener(this);
		mGalleryBack.setOnClickListener(this);
		mCommit.setOnClickListener(this);
		
		// When the store already has a legal person name it is shown and locked, and
		// showBackUploadResult skips the store update; when empty, the typed name is written to
		// the store before verification.
		legalPersonName=StoreCache.getLegalPersonName();
		if(!TextUtils.isEmpty(legalPersonName)){
			// 店铺里已有法人姓名, 不可修改
			mName.setEnabled(false);  
			mName.setText(legalPersonName);
		}
		mName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit to s inside afterTextChanged re-enters this callback, so a deletion
				// triggers a fresh scan of the shortened text.
				if(s.length()>0){
					for(int index=0; index < s.length(); index++){
						char c = s.charAt(index);
						// 只保留汉字
						if (!(c >= 0x4e00 && c <= 0x9fff)) {
							s.delete(index, index+1);
							index--;
						}
						// Checked on every loop pass, so a name shorter than two chars can show
						// the tip once per pass; a single "张" shows it once.
						if(s.length()<2){
							ShowInfo("请输出正确的姓名");
						}
					}
				}	
				
			}
		});
	}

	/**
	 * -1 until a photo button is tapped; onActivityResult stores the image only when this names
	 * one of the two ID image views.
	 */
	private int operationView=-1;
	@Override
	public void onClick(View v) {
		// The first switch picks the target slot and the second picks the source, with the request
		// code that onActivityResult checks.
		switch (v.getId()) {
		case R.id.certification_personal_photograph_positive:
		case R.id.certification_personal_gallery_positive:
			operationView=R.id.certification_personal_idcard_positive;
			break;
		case R.id.certification_personal_photograph_back:
		case R.id.certification_personal_gallery_back:
			operationView=R.id.certification_personal_idcard_back;
			break;
		}
		
		switch (v.getId()) {
		case R.id.certification_personal_photograph_positive:
		case R.id.certification_personal_photograph_back:
			//拍摄照片
			PictureGrabbing.selectFromCamera(Constants.PHOTO_REQUEST_CAMERA, this);
			break;
		case R.id.certification_personal_gallery_positive:
		case R.id.certification_personal_gallery_back:
			//从图库获取
			PictureGrabbing.selectFromGallery(Constants.PHOTO_REQUEST_GALLERY, this);
			break;
		}
		//提交
		if(v.getId()==R.id.certification_personal_commit){
			//检查是否正反面照片都以传了
			trueName=mName.getText().toString().trim();
			idCardStr=mNumber.getText().toString().trim();
			// Checks run in this order and only the first failure is shown; trueName and idCardStr
			// are kept in fields because later callbacks use them.
			if(front_imageMap.size()<1){
				ShowInfo("请添加身份证正面照");
			}else if(back_imageMap.size()<1){
				ShowInfo("请添加身份证反面照");
			}else if(TextUtils.isEmpty(trueName)){
				ShowInfo("请输入姓名");
			}else if(TextUtils.isEmpty(idCardStr)){
				ShowInfo("请输入证件号");
			}else if(!VerificationWithTips.IsIDcard(this, idCardStr)){
				ShowInfo("请输入正确的证件号");
			}else{//上传正面照
				loading=new DialogUtils(this);
				loading.createLoadingDialog();
				// Only the front upload starts here; the back upload is started by
				// showFrontUploadResult once this one returns.
				new FrontUploadPresenter(this).uploadFile("seller/v1/upload_store", front_imageMap);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled pick, is ignored and the earlier photo stays.
		if (resultCode == Activity.RESULT_OK) {
			 /*
			  * 拍照获取图片
			  */
			Uri comparessUri=null;
			if (requestCode == Constants.PHOTO_REQUEST_CAMERA) {
				// The camera result is read from this fixed file, not from the returned Intent.
				tempFile =new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
				if (tempFile != null) {
					comparessUri=Uri.fromFile(tempFile);
				}
			/*
			 * 从图库获取图片
			 */
			}else if (requestCode == Constants.PHOTO_REQUEST_GALLERY && data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						comparessUri=selectedImage;
					}
				}
			if (comparessUri!=null) {
				 // The compressed copy is what gets uploaded and previewed; if compression returns
				 // null nothing changes and no tip is shown.
				 File upLoadImageFile=ImageFactory.compressPic(this,comparessUri);
				 if (upLoadImageFile!=null) {
					 File cacheFile=null;
					if (operationView==R.id.certification_personal_idcard_positive) {
						// The replaced file is taken out first so it can be removed below once the
						// new one is in place.
						cacheFile=front_imageMap.get("0");//删除原先缓存文件
						front_imageMap.put("0", upLoadImageFile);//更新上传文件
						ImageLoadHelper.displayLocalImage(upLoadImageFile.getPath(), mIvIdcardPositive);//显示
					}else if (operationView==R.id.certification_personal_idcard_back) {
						cacheFile=back_imageMap.get("0");
						back_imageMap.put("0", upLoadImageFile);
						ImageLoadHelper.displayLocalImage(upLoadImageFile.getPath(), mIvIdcardBack);
					}
					if (cacheFile!=null) {
						// Only old files whose path contains "/Pictures/" are deleted; others are
						// left on disk.
						if (cacheFile.getPath().contains("/Pictures/")) {
							cacheFile.delete();
						}
					}
				 }
			}else {
				// Reached when no URI was obtained, e.g. a gallery result without data.
				ShowInfo("请重新选择");
			}
		}
	}

	@Override
	public void showCertificationResult(String msg, boolean rs) {
		// loading is created in the commit branch of onClick, which starts the chain that ends
		// here.
		loading.dialogDismiss();
		ShowInfo(msg);
		if (rs) {
			// UPDATE_RESULT_CODE tells the caller it succeeded. The cached legal person name locks
			// the name field on the next visit.
			setResult(Constants.UPDATE_RESULT_CODE, getIntent());
			UserCache.saveVerifyState(1);//保存已经申请, 不在弹出提示
			StoreCache.setLegalPersonName(trueName);
			finish();
		}
	}

	/**
	 * 正面照返回后领取数据
	 */
	@Override
	public void showFrontUploadResult(String result) {
		if (TextUtils.isEmpty(result)) {
			ShowInfo("正面照上传失败");
			loading.dialogDismiss();
		}else{
			// The first FileInfo gives the id, and the URL is path and name joined as is, e.g.
			// "store/" + "a.jpg" gives "store/a.jpg".
			ResultFile resultFile=new Gson().fromJson(result, ResultFile.class);
			FileInfo frontFile=resultFile.getFileInfos().get(0);
			imageFrontId=frontFile.getId();
			imageFrontUrl=frontFile.getPath()+frontFile.getName();
			//上传反面照
			new BackUploadPresenter(this).uploadFile("seller/v1/upload_store", back_imageMap);
		}
	}

	/**
	 * 反面照返回后领取数据
	 */
	@Override
	public void showBackUploadResult(String result) {
		if (TextUtils.isEmpty(result)) {
			ShowInfo("背面照上传失败");
			loading.dialogDismiss();
		}else{
			ResultFile resultFile=new Gson().fromJson(result, ResultFile.class);
			List<FileInfo> fileInfos = resultFile.getFileInfos();
			// An empty or missing file list, or a code other than SUCCESS, is treated like a failed
			// upload; only success continues the chain.
			if (fileInfos==null || fileInfos.isEmpty() || resultFile.getCode()!=Constants.HttpCode.SUCCESS) {
				ShowInfo("背面照上传失败");
				loading.dialogDismiss();
			}else{
				FileInfo backFile=fileInfos.get(0);
				imageBackId=backFile.getId();
				imageBackUrl=backFile.getPath()+backFile.getName();
				if(TextUtils.isEmpty(legalPersonName)){// 店铺没有法人姓名时先更新店铺
					SellerStore vo = new SellerStore();
					vo.setId(StoreCache.getStorId());
					vo.setLegalPersonName(trueName);
					// The store update reports back through onResult, which then calls
					// upLoadVerified.
					new UpdateStorePresenter(this).loadJson(vo, false);
				}else{
					upLoadVerified();
				}
			}
		}
	}
	
	/**
	 * On success submits the verification; on failure shows a tip and closes the dialog, ending
	 * the chain. tag is not used, only rs decides.
	 */
	@Override
	public void onResult(String tag, boolean rs) {
		if(rs){// 提交实名认证
			upLoadVerified();
		}else{
			ShowInfo("上传失败");
			loading.dialogDismiss();
		}
		
	}
	
	/**
	 * Builds the request from values gathered along the chain: both upload results, the trimmed
	 * name and ID number, and the user id read via SPUtils under "userid"; the back id is sent as
	 * a string, the front id as a number. The reply arrives in showCertificationResult.
	 */
	private void upLoadVerified(){
		UserVerified vo = new UserVerified();
		vo.setUserId(SPUtils.getLong(this, "userid"));
		vo.setImageFrontId(imageFrontId);
		vo.setImageBackId(String.valueOf(imageBackId));
		vo.setImageFrontUrl(imageFrontUrl);
		vo.setImageBackUrl(imageBackUrl);
		vo.setVerifyName(trueName);
		vo.setVerifyNumber(idCardStr);
		new CertificationPresenter(this).loadJson(vo,true);
	}
	
}
