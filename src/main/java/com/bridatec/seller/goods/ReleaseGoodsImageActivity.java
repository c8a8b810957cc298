/*
 * Picks up to four detail images, compresses each and keeps it in imageMap under its slot index
 * "0" to "3". The header button uploads them, and the resulting URLs are returned comma-joined
 * under "uris" with result UploadImgIds. When opened with "uris", the screen is in edit mode: the
 * stored URLs are shown, the upload button stays hidden until an image is picked, and onSuccess
 * merges the new URLs into the stored list by slot.
 */
package com.bridatec.seller.goods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.bridatec.seller.conf.Constants;
import com.google.gson.Gson;
import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.uploadfile.Photo;
import com.bridatec.seller.uploadfile.PhotoList;
import com.bridatec.seller.utils.HttpRequest;
import com.bridatec.seller.utils.ImageFactory;
import com.bridatec.seller.utils.ImageLoadHelper;
import com.bridatec.seller.utils.PictureGrabbing;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述：商品详情描述图片
 */

public class ReleaseGoodsImageActivity extends BaseActivity implements HttpRequest.CommonCallbackExtra {
    /**
     * There are four detail-image slots. An upload returns the comma-joined URLs with result UploadImgIds.
     */
    @ViewInject(R.id.upload1)
    private ImageView mImg1;
    @ViewInject(R.id.upload2)
    private ImageView mImg2;
    @ViewInject(R.id.upload3)
    private ImageView mImg3;
    @ViewInject(R.id.upload4)
    private ImageView mImg4;

    private File tempFile; // 拍照图片文件
    
    /**
     * Filled only in edit mode; maps a slot index to its view so the stored URLs can be displayed
     * in order.
     */
    private SparseArray<ImageView> mIvs;

    private Map<String, File> imageMap = new HashMap<String, File>();
    /**
     * Id of the slot view that started the last pick, or -1 before any click; onActivityResult
     * turns it into a slot index.
     */
    private int operationView = -1;

    /**
     * The stored URLs split on commas; it is only set in edit mode and is the base list that
     * onSuccess merges into.
     */
    private String[] uris = null;

    private boolean isEdit = false; // 是否是编辑模式进入

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_upload_img;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(getStr(R.string.addgoods_gooddes_str));
        mRight.setVisibility(View.VISIBLE);
        mRight.setText("上传");

        editInit();
    }

    private void editInit() {
        String uri = getIntent().getStringExtra("uris");
        if (uri != null) {
            isEdit = true;
            
            mRight.setVisibility(View.GONE); // 编辑模式先隐藏，重新选择了图片再出现
            
            mIvs = new SparseArray<ImageView>();
            mIvs.put(0, mImg1);
            mIvs.put(1, mImg2);
            mIvs.put(2, mImg3);
            mIvs.put(3, mImg4);
            
            // Example: "a,b" splits into ["a","b"], so slots 1 and 2 show those images and slots 3
            // and 4 stay empty.
            uris = uri.split(",");

            for (int i = 0; i < uris.length; i++) {
                String src = uris[i];
                ImageLoadHelper.displayImage(src, mIvs.get(i));
            }

        }
    }

    @Event({R.id.upload1, R.id.upload2, R.id.upload3, R.id.upload4 })
    private void click(View v) {
        operationView = v.getId();
        PictureGrabbing.openDialogForImage(this);
    }

    @Event(R.id.head_right)
    private void upload(View v) {
        // At least one newly picked image is needed. In edit mode the result also keeps the stored
        // URLs of the slots that were not picked again.
        if (imageMap.isEmpty()) {
            ShowInfo("请添加图片");
        } else {
            HttpRequest.UpLoadFile("seller/v1/upload_seller_goods", imageMap, this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (resultCode == Activity.RESULT_OK) {
            Uri comparessUri = null;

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

            if (comparessUri != null) {
                // 进行质量压缩
                File upLoadImageFile = ImageFactory.compressPic(this, comparessUri);

                int position = 0;
                ImageView operateIv = null;

                if (upLoadImageFile != null) {
                    // Each slot view maps to a fixed index, which becomes the imageMap key and the
                    // position used when merging URLs.
                    if (operationView == R.id.upload1) {
                        position = 0;
                        operateIv = mImg1;
                    } else if (operationView == R.id.upload2) {
                        position = 1;
                        operateIv = mImg2;
                    } else if (operationView == R.id.upload3) {
                        position = 2;
                        operateIv = mImg3;
                    } else if (operationView == R.id.upload4) {
                        position = 3;
                        operateIv = mImg4;
                    } else {
                        // No view is remembered (the screen was recreated since the pick began), so
                        // nothing is stored.
                        ShowInfo("请重新选择");
                        upLoadImageFile.delete();
                        return;
                    }

                    // A slot picked twice keeps only the newer file, and the older one is deleted
                    // if it lives under a /Pictures/ path.
                    File cacheFile = imageMap.get(String.valueOf(position));
                    imageMap.put(String.valueOf(position), upLoadImageFile);
                    ImageLoadHelper.displayLocalImage(upLoadImageFile.getPath(), operateIv);
                    
                    if (isEdit) {
                        // Picking an image is what gives edit mode something to upload, so the
                        // button is shown only now.
                        mRight.setVisibility(View.VISIBLE); // 编辑模式下出现
                    }
                    
                    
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
        deleteCacheFile();
    }

    private void deleteCacheFile() {
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }

        // Only files whose path contains "/Pictures/" are deleted, along with the camera file; the
        // map is emptied in any case.
        for (File file : imageMap.values()) {
            if (file != null && file.getPath().contains("/Pictures/")) {
                file.delete();
            }
        }
        imageMap.clear();
    }

    @Override
    public void onSuccess(String result) {
        PhotoList photoList = new Gson().fromJson(result, PhotoList.class);
        List<Photo> fileInfos = photoList.getFileInfos();
        StringBuffer joinedUris = new StringBuffer();
        if (isEdit) {
            // The files come back in the order imageMap sent them. Each takes its slot's place
            // among the stored URLs, and the other slots keep theirs.
            String[] slots = Arrays.copyOf(this.uris, Math.max(this.uris.length, 4));
            // Example: stored ["a","b"] and a new image in slot "2" give a copy
            // ["a","b",null,null]. Slot 2 is then set to path plus name "c", and the result joins
            // to "a,b,c".
            int i = 0;
            for (String key : imageMap.keySet()) {
                Photo photo = fileInfos.get(i++);
                slots[Integer.parseInt(key)] = photo.getPath() + photo.getName();
            }
            for (String src : slots) {
                // Empty slots are skipped, so no doubled or trailing commas appear.
                if (!TextUtils.isEmpty(src)) {
                    joinedUris.append(joinedUris.length() == 0 ? src : "," + src);
                }
            }
        } else {
            // In add mode there are no stored URLs, so the uploaded files are joined in the order
            // the server returned them. For example, two files give "path1name1,path2name2".
            for (int i = 0; i < fileInfos.size(); i++) {
                Photo photo = fileInfos.get(i);
                if (i != 0) {
                    joinedUris.append("," + photo.getPath() + photo.getName());
                } else {
                    joinedUris.append(photo.getPath() + photo.getName());
                }
            }
        }
        Intent data = new Intent();
        data.putExtra("uris", joinedUris.toString());
        // UploadImgIds matches the check in AddOrEditGoodsActivity under request code DEFAULT_CODE.
        setResult(Constants.ResultCode.UploadImgIds, data);
        finish();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // On failure the screen closes without setting a result, so the caller keeps its previous
        // detail URLs.
        ShowInfo("图片上传失败");
        finish();
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
