/*
 * Collects a goods item's name, price, unit, category, commission rate, description, main picture
 * and detail image URLs, then either releases a new item or updates the SellerGoods passed under
 * extra "edit". The unit and the detail URLs come back from GoodsUnitActivity and
 * ReleaseGoodsImageActivity through onActivityResult, and a picked main picture is compressed and
 * kept in imageMap. initUpLoadData copies the form into fields and validates them. In add mode it
 * also starts the picture upload, whose onSuccess builds the item for ReleaseGoodsPresenter. In
 * edit mode confirmEdit uploads only when a new main picture was picked, and then goes on to
 * UpdateGoodsPresenter.
 */
package com.bridatec.seller.goods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridatec.seller.conf.Constants;
import com.bridatec.seller.goods.manage.EditGoodsFragment;
import com.google.gson.Gson;
import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.bean.SellerGoods;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.categroy.ChooseGoodsClassActivity;
import com.bridatec.seller.categroy.IQueryGoodsClassByIdView;
import com.bridatec.seller.categroy.QueryGoodsClassByIdPresenter;
import com.bridatec.seller.categroy.SellerGoodsClass;
import com.bridatec.seller.uploadfile.Photo;
import com.bridatec.seller.uploadfile.PhotoList;
import com.bridatec.seller.utils.HttpRequest;
import com.bridatec.seller.utils.ImageFactory;
import com.bridatec.seller.utils.ImageLoadHelper;
import com.bridatec.seller.utils.PictureGrabbing;
import com.bridatec.seller.utils.PriceWatcher;
import com.bridatec.seller.utils.UIUtils;
import com.bridatec.seller.view.SettingCenterItem;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加商品/编辑
 */
public class AddOrEditGoodsActivity extends BaseActivity implements View.OnClickListener, HttpRequest.CommonCallbackExtra, IReleaseGoodsView, IBaseView, IQueryGoodsClassByIdView {
    @ViewInject(R.id.ratio15)
    private RadioButton mRatio15;
    @ViewInject(R.id.ratio25)
    private RadioButton mRatio25;

    @ViewInject(R.id.sci_choose_goods_class)
    private SettingCenterItem mGoodsCategory; //商品分类

    @ViewInject(R.id.sci_addgoods_goodunit)
    private SettingCenterItem mGoodUnit; // 商品单位
    @ViewInject(R.id.sci_addgoods_gooddes)
    private SettingCenterItem mGoodDes; // 商品详情描述

    @ViewInject(R.id.edit_goods_confirm)
    private TextView mEditGoodsConfirm; // 编辑完成按钮

    @ViewInject(R.id.add_goods_root)
    private LinearLayout mAddGoodsRoot; // 添加商品按钮

    @ViewInject(R.id.iv_addgoods_addpic)
    private ImageView mIvAddPic; // 商品大图片

    @ViewInject(R.id.et_addgoods_goodname)
    private EditText mEtGoodName; // 商品名称

    @ViewInject(R.id.et_addgoods_goodprice)
    private EditText mGoodPrice; // 商品价格

    @ViewInject(R.id.goods_description)
    private EditText mGoodsDescription; // 商品描述

    private boolean isDisplay; // 上架或者放入仓库按钮

    private File tempFile; // 拍照图片文件

    /**
     * Picked main-picture files keyed by slot position as a string; this screen only uses key "0",
     * and the map's contents are what HttpRequest.UpLoadFile sends.
     */
    private Map<String, File> imageMap = new HashMap<String, File>();

    /**
     * Id of the view that started the last image pick, or -1 until getPhoto runs; onActivityResult
     * uses it to decide where the picked picture goes.
     */
    private int operationView = -1;
    private SellerGoods editSellerGoods;
    private boolean isEdit = false; // 是否是编辑模式进入
    private boolean doUpload = false; // 是否重新上传了主图,true上传了，false没上传
    private int mState;// 1为上架商品，2为仓库里商品
    private SellerGoodsClass chooseClass; // 选的商品类型
    private String goodsName; // 名称
    private String goodPrice; // 价格
    private String goodsUnit; // 商品单位
    private String uris; // 商品描述图片
    /**
     * Either "15" or "25", set by initUpLoadData from the checked radio button and parsed into a
     * BigDecimal when the item is built.
     */
    private String rate; // 佣金比率

    /**
     * Text of the description field, captured by initUpLoadData and written into the item in both
     * modes.
     */
    private String descrip;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_addgoods;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(getString(R.string.addgoods_title));

        initSettingCenterItem();

        // An extra "edit" holding a SellerGoods switches the screen into edit mode; without it the
        // screen adds a new item.
        editSellerGoods = (SellerGoods) getIntent().getSerializableExtra("edit");
        if (editSellerGoods != null) {
            // The state is passed back unchanged with result EditGoods: STATE_SELLING means on the
            // shelf, STATE_WAREHOUSE means in the warehouse.
            mState = getIntent().getIntExtra("state", -1);
            initEditView();
        }

    }

    private void initSettingCenterItem() {
        mGoodDes.setInfo("未上传");
        mGoodUnit.setOnClickListener(this);
        mGoodsCategory.setOnClickListener(this);
        mGoodDes.setOnClickListener(this);
        mGoodPrice.addTextChangedListener(new PriceWatcher(mGoodPrice));
    }

    private void initEditView() {
        // isEdit relaxes validation: no main picture, category or detail images are required,
        // since the existing item already has them.
        isEdit = true;

        mAddGoodsRoot.setVisibility(View.GONE);
        mEditGoodsConfirm.setVisibility(View.VISIBLE);
        mGoodDes.setInfo("已上传");
        // The stored detail URLs are kept so they can be passed to the image screen and written
        // back unchanged if it is not reopened.
        uris = editSellerGoods.getDetailImageUrls();

        mEtGoodName.setText(editSellerGoods.getName());
        mGoodPrice.setText(editSellerGoods.getPrice().toString());
        mGoodUnit.setInfo(editSellerGoods.getUnit());
        mGoodsDescription.setText(editSellerGoods.getDescription());

        // The picture URL is the stored path followed by the file name, the same form that
        // changMainPic stores after an upload.
        String picUrl = editSellerGoods.getImagePath() + editSellerGoods.getImageName();
        ImageLoadHelper.displayImage(picUrl, mIvAddPic);

        BigDecimal editRate = editSellerGoods.getRate();
        if (editRate != null) {
            // compareTo ignores scale, so a stored 15.00 still selects 15. Any other non-null rate
            // selects 25. A null rate keeps the layout's default, 15.
            if (editRate.compareTo(new BigDecimal("15")) == 0) {
                mRatio15.setChecked(true);
            } else {
                mRatio25.setChecked(true);
            }
        }

        // Only the class id is stored on the item, so its name is fetched and shown later by
        // onGoodsClass. chooseClass stays null, which makes initEditData keep the old class id
        // unless a new class is picked.
        new QueryGoodsClassByIdPresenter(this).loadBody(String.valueOf(editSellerGoods.getClassId()), false);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sci_choose_goods_class: // 选类型
                // The class picker answers with result ChooseGoodsClass, handled in
                // onActivityResult.
                UIUtils.openActivityForResult(AddOrEditGoodsActivity.this, ChooseGoodsClassActivity.class);
                break;
            case R.id.sci_addgoods_goodunit: // 商品单位
                UIUtils.openActivityForResult(AddOrEditGoodsActivity.this, GoodsUnitActivity.class);
                break;
            case R.id.sci_addgoods_gooddes: // 商品详情图片描述

                // In edit mode the field's detail URLs (the stored ones or those the image screen
                // last returned) are passed on, which puts the image screen into edit mode.
                String detailUris = null;
                if (editSellerGoods != null) {
                    detailUris = this.uris;
                }
                UIUtils.openActivityForResult(AddOrEditGoodsActivity.this, ReleaseGoodsImageActivity.class, "uris", detailUris);
                break;

            default:
                break;
        }

    }

    @Event(R.id.edit_goods_confirm)
    private void confirmEdit(View v) {
        // In edit mode initUpLoadData only validates, because its upload branch runs for new items
        // only. initEditData then copies the form into editSellerGoods before either path, so the
        // upload callback only has to add the new main picture.
        if (initUpLoadData()) {
            initEditData();

            if (isEdit && doUpload) { // 编辑模式且上传了主图
                HttpRequest.UpLoadFile("seller/v1/upload_seller_goods", imageMap, this);
            } else { // 没有上传主图
                new UpdateGoodsPresenter(this).loadJson(editSellerGoods, true);
            }
        }
    }

    /**
     * 编辑模式下封装对象
     */
    private void initEditData() {
        // Overwrites the edited item with the values captured by the last initUpLoadData; for
        // example, a price text of "12.50" becomes BigDecimal 12.50.
        editSellerGoods.setName(goodsName);
        editSellerGoods.setStoreId(StoreCache.getStorId());
        editSellerGoods.setUnit(goodsUnit);
        editSellerGoods.setPrice(new BigDecimal(goodPrice));
        editSellerGoods.setDescription(this.descrip);
        editSellerGoods.setDetailImageUrls(this.uris);
        editSellerGoods.setRate(new BigDecimal(this.rate));

        if (chooseClass != null) {
            editSellerGoods.setClassId(chooseClass.getId());
        }
    }

    // 打开相册、照相选择图片
    @Event(R.id.iv_addgoods_addpic)
    private void getPhoto(View v) {
        // Remembering the clicked view lets onActivityResult route the picture to slot 0 and set
        // doUpload.
        operationView = v.getId();
        PictureGrabbing.openDialogForImage(this);
    }

    // 上架、仓库
    @Event({ R.id.bt_addgoods_sell, R.id.bt_addgoods_repository })
    private void onRelease(View v) {
        switch (v.getId()) {
            case R.id.bt_addgoods_sell: // 上架
                // isDisplay is read only when a new item is built and when returnAddValue picks
                // the state to return.
                isDisplay = true;
                break;
            case R.id.bt_addgoods_repository: // 仓库
                isDisplay = false;
                break;
            default:
                break;
        }

        initUpLoadData(); // 判断数据是否正确
    }

    /**
     * Captures every form value into fields, then runs the checks in order and shows only the
     * first failing message. True is returned only when all checks pass. Example: a price of "0.5"
     * compares as -1 against 1 and is rejected, while "1" compares as 0 and passes.
     */
    private boolean initUpLoadData() {
        boolean ok = false;
        goodsName = mEtGoodName.getText().toString();
        goodPrice = mGoodPrice.getText().toString();
        goodsUnit = mGoodUnit.getInfo();
        descrip = mGoodsDescription.getText().toString();
        if (mRatio15.isChecked()) {
            this.rate = "15";
        } else if (mRatio25.isChecked()) {
            rate = "25";
        }

        if (TextUtils.isEmpty(goodsName)) {
            ShowInfo("请填写商品名称");
        } else if (!isEdit && imageMap.isEmpty()) { // 添加商品才需要添加主图
            ShowInfo("请上传主图");
        } else if (TextUtils.isEmpty(goodPrice)) {
            ShowInfo("请填写商品价格");
        } else if (new BigDecimal(goodPrice).compareTo(new BigDecimal("1")) == -1) {
            ShowInfo("商品价格不能小于1");
        } else if (!isEdit && chooseClass == null) {
            ShowInfo("请选择商品分类");
        } else if (TextUtils.isEmpty(goodsUnit)) {
            ShowInfo("请选择商品单位");
        } else if (!isEdit && TextUtils.isEmpty(uris)) { // 编辑模式下默认已经存在
            ShowInfo("请上传商品配图");
        } else {
            if (!isEdit) { // 非编辑模式下
                // Starts the asynchronous upload of the main picture; the item itself is built in
                // onSuccess once the server answers.
                HttpRequest.UpLoadFile("seller/v1/upload_seller_goods", imageMap, this);
            }
            ok = true;
        }
        return ok;
    }

    @Override
    public void onSuccess(String result) {
        // The server reply is parsed with Gson into a PhotoList whose file list describes the
        // uploaded pictures.
        PhotoList photoList = new Gson().fromJson(result, PhotoList.class);
        List<Photo> fileInfos = photoList.getFileInfos();
        // 重新封装数据

        if (!isEdit) {
            // The new item is assembled from the fields captured by the validation that started
            // this upload, plus isDisplay from the pressed button.
            SellerGoods goods = new SellerGoods();
            goods.setName(goodsName);
            goods.setStoreId(StoreCache.getStorId());
            goods.setUnit(goodsUnit);
            goods.setPrice(new BigDecimal(goodPrice));
            goods.setIsDisplay(isDisplay);
            goods.setDescription(this.descrip);
            goods.setDetailImageUrls(this.uris);
            goods.setRate(new BigDecimal(this.rate));
            goods.setClassId(chooseClass.getId());

            // The main picture fields are set after the other fields so that the uploaded file
            // overrides nothing else.
            changMainPic(goods, fileInfos);

            new ReleaseGoodsPresenter(this).loadJson(goods, true);
        } else {
            // editSellerGoods already holds the form values from initEditData, so only the new
            // main picture is added here.
            changMainPic(editSellerGoods, fileInfos);

            new UpdateGoodsPresenter(this).loadJson(editSellerGoods, true);
        }
    }

    /**
     * Takes the first uploaded file as the main picture and copies its id, path and name onto the
     * item. A null or empty list, or a null first entry, leaves the item's picture fields as they
     * were.
     */
    private void changMainPic(SellerGoods sg, List<Photo> fileInfos) {
        if (fileInfos != null && !fileInfos.isEmpty()) {
            Photo mainPhoto = fileInfos.get(0); // 默认第一张为主图
            if (mainPhoto != null) {
                sg.setImageId(mainPhoto.getId());
                sg.setImagePath(mainPhoto.getPath());
                sg.setImageName(mainPhoto.getName());
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Drops the picked picture and restores the placeholder, so in add mode the next
        // validation asks for a main picture again.
        imageMap.clear();
        mIvAddPic.setImageResource(R.drawable.add_photo);
        ShowInfo("图片上传失败,请重新上传");
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code DEFAULT_CODE is used for the unit and detail screens. Result ChooseUnit
        // comes from GoodsUnitActivity and UploadImgIds from ReleaseGoodsImageActivity.
        if (requestCode == UIUtils.DEFAULT_CODE && data != null) {
            if (resultCode == Constants.ResultCode.ChooseUnit) { // 商品单位回调
                goodsUnit = data.getStringExtra("unit");
                // The returned unit is shown at once; initUpLoadData later reads it back from the
                // item view.
                mGoodUnit.setInfo(goodsUnit);
            } else if (resultCode == Constants.ResultCode.UploadImgIds) { // 商品详情描述
                uris = data.getStringExtra("uris");
                // The new URLs replace the stored ones and are written to the item on the next
                // save.
                mGoodDes.setInfo("已上传");
            }
        }

        // Result ChooseGoodsClass is checked whatever the request code was.
        if (resultCode == Constants.ResultCode.ChooseGoodsClass) { // 商品分类
            // The chosen class supplies the id for a new item and, in edit mode, replaces the
            // stored class id in initEditData.
            chooseClass = (SellerGoodsClass) data.getSerializableExtra("goods_class");
            mGoodsCategory.setInfo(chooseClass.getName());
        }

        // RESULT_OK marks a completed gallery pick or camera shot.
        if (resultCode == Activity.RESULT_OK) {
            Uri comparessUri = null;

            // The camera writes to a fixed file name in the external storage root, so that path is
            // rebuilt here.
            if (requestCode == PictureGrabbing.REQUEST_GALLERY) {
                // 从相册选择
                if (data != null) {
                    comparessUri = data.getData();
                }
            } else if (requestCode == PictureGrabbing.REQUEST_CAMERA) {
                // 拍照
                tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
                if (tempFile != null) {
                    comparessUri = Uri.fromFile(tempFile);
                }
            }

            // A null URI here means the gallery returned no data, or the request code was neither
            // picker code.
            if (comparessUri != null) {
                // 进行质量压缩
                File upLoadImageFile = ImageFactory.compressPic(this, comparessUri);

                // Slot 0 is the only main-picture slot, matching the key checked by validation and
                // read by deleteCacheFile.
                int position = 0;
                ImageView operateIv = null;

                if (upLoadImageFile != null) {
                    if (operationView == R.id.iv_addgoods_addpic) {
                        position = 0;
                        operateIv = mIvAddPic;
                        // doUpload is what makes confirmEdit upload the picture before updating
                        // the item.
                        doUpload = true; // 上传了图片
                    } else {
                        // No view is remembered (the screen was recreated since the pick began), so
                        // nothing is stored.
                        ShowInfo("请重新选择");
                        upLoadImageFile.delete();
                        return;
                    }

                    // The previous file for the slot is looked up before it is replaced, so it can
                    // be deleted if it lives under a /Pictures/ path.
                    File cacheFile = imageMap.get(String.valueOf(position));
                    imageMap.put(String.valueOf(position), upLoadImageFile);
                    ImageLoadHelper.displayLocalImage(upLoadImageFile.getPath(), operateIv);
                    // 判断是否在Pictures目录下，是的话就删除缓存
                    if (cacheFile != null && cacheFile.getPath().contains("/Pictures/")) {
                        cacheFile.delete();
                    }
                }

            } else {
                ShowInfo("获取失败,请重新选择");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deleting on destroy removes compressed and camera files even when the screen closes
        // without saving.
        deleteCacheFile();

    }

    /**
     * Deletes the camera file and any picked file whose path contains "/Pictures/", then empties
     * the map. The index loop reads keys "0" up to size-1, which matches how this screen fills the
     * map: with one picture the size is 1 and key "0" is checked.
     */
    private void deleteCacheFile() {
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }

        for (int i = 0; i < imageMap.size(); i++) {
            File file = imageMap.get(String.valueOf(i));
            if (file != null && file.getPath().contains("/Pictures/")) {
                file.delete();
            }
        }
        imageMap.clear();
    }

    @Override
    public void onReleaseResult(String msg) {
        ShowInfo(msg);
    }

    @Override
    public void onClose() {
        // Cached files are removed before the result is set, because the screen finishes right
        // after.
        deleteCacheFile();
        returnAddValue();
        finish();
    }

    /**
     * Result AddGoods follows a new release. It carries state STATE_SELLING for the shelf or
     * STATE_WAREHOUSE for the warehouse, taken from the button that was pressed.
     */
    private void returnAddValue() {
        Intent data = new Intent();
        // The pressed button decides which list the caller shows: shelf for STATE_SELLING,
        // warehouse for STATE_WAREHOUSE.
        data.putExtra("state", isDisplay ? EditGoodsFragment.STATE_SELLING : EditGoodsFragment.STATE_WAREHOUSE);
        setResult(Constants.ResultCode.AddGoods, data);
    }

    /**
     * Result EditGoods returns the edited object together with the state it was opened with.
     */
    private void returnValue() {
        Intent data = new Intent();
        // The updated item is returned so the caller can refresh its entry without reloading.
        data.putExtra("editGoods", editSellerGoods);
        data.putExtra("state", mState);
        setResult(Constants.ResultCode.EditGoods, data);
    }

    /**
     * Only a successful update returns EditGoods. Either way, cached files are removed and the screen
     * closes.
     */
    @Override
    public void onResult(String tag, boolean rs) {
        String msg = getStr(R.string.prompt_operate_fail);
        if (rs) {
            msg = getStr(R.string.prompt_operate_success);
            // The result must be set before finish for the caller to receive it; on failure no
            // result is set.
            returnValue();
        }

        ShowInfo(msg);

        deleteCacheFile();
        finish();
    }

    @Override
    public void onGoodsClass(SellerGoodsClass goodsClass) {
        // This answers the class lookup started in initEditView and only updates the label;
        // chooseClass is not changed.
        mGoodsCategory.setInfo(goodsClass.getName());
    }

}
