/*
 * Shows a three-item picker dialog and starts the system gallery, camera or crop screen from
 * either an Activity or a support Fragment, so the result comes back to that same caller's
 * onActivityResult under the given request code. The dialog's items map by index to gallery (0),
 * camera (1) and dismiss (2). Camera capture writes the full image to a file named PHOTO_FILE_NAME
 * in the external storage root instead of returning it in the result. The crop intents take the
 * Uri of an image and return a square 300 by 300 bitmap inside the result intent. A typical flow
 * is dialog, then pick or capture, then crop with the obtained Uri, then reading the crop result
 * under its own request code.
 */
package com.bridatec.seller.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

public class PictureGrabbing {

    /**
     * Default request codes used by the overload that takes no codes; the caller's
     * onActivityResult must compare against these same values.
     */
    public static final int REQUEST_GALLERY = 10000;
    public static final int REQUEST_CAMERA = 10001;
    public static final int REQUEST_CROP = 10002;

    /**
     * Computed once when the class is initialized, so every camera capture in the same process
     * targets the same file and overwrites the previous photo.
     */
    public final static String PHOTO_FILE_NAME = System.currentTimeMillis() + ".jpg";

    public static void openDialogForImage(final int requestCodeCamera, final int requestCodeGallery,
                                          final Activity context) {
        // The order of these labels fixes the switch cases below: index 0 opens the gallery, 1 the
        // camera and 2 only dismisses.
        String[] selectPics = {"手机相册", "手机拍照", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择图片").setItems(selectPics, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        selectFromGallery(requestCodeGallery, context);
                        break;
                    case 1:
                        selectFromCamera(requestCodeCamera, context);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        // The window exists only after create(), so gravity is set between create() and show().
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    /**
     * Same dialog, but fixed to REQUEST_CAMERA and REQUEST_GALLERY instead of caller-supplied
     * codes.
     */
    public static void openDialogForImage(final Activity context) {
        String[] selectPics = {"手机相册", "手机拍照", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择图片").setItems(selectPics, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        selectFromGallery(REQUEST_GALLERY, context);
                        break;
                    case 1:
                        selectFromCamera(REQUEST_CAMERA, context);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    public static void openDialogForImage(final int requestCodeCamera, final int requestCodeGallery,
                                          final Fragment f) {
        String[] selectPics = {"手机相册", "手机拍照", "取消"};
        // The dialog is built on the fragment's context, while the launches below go through the
        // fragment so its own onActivityResult receives the result.
        AlertDialog.Builder builder = new AlertDialog.Builder(f.getContext());
        builder.setTitle("选择图片").setItems(selectPics, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        selectFromGallery(requestCodeGallery, f);
                        break;
                    case 1:
                        selectFromCamera(requestCodeCamera, f);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    public static void selectFromCamera(final int requestCode, Activity context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When external storage is unavailable, no intent is started and only a toast appears, so
        // the caller gets no onActivityResult for this request.
        if (FileUtils.isSDCardAvailable()) { // 判断手机SD卡是否可用
            // With EXTRA_OUTPUT set, the camera app saves the photo to this file Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                           Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                                 PHOTO_FILE_NAME)));
            context.startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(context, "未找到SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    public static void selectFromCamera(final int requestCode, Fragment f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (FileUtils.isSDCardAvailable()) { // 判断手机SD卡是否可用
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                           Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                                 PHOTO_FILE_NAME)));
            f.startActivityForResult(intent, requestCode);
        } else {
            // A detached fragment has no activity, so in that case the toast is skipped and
            // nothing is shown at all.
            if (f.getActivity() != null)
                Toast.makeText(f.getActivity(), "未找到SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    public static void selectFromGallery(final int requestCode, Activity context) {
        // Logs the request code to standard output before launching the picker.
        System.out.println("selectFromGallery code = " + requestCode);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        context.startActivityForResult(intent, requestCode);
    }

    public static void selectFromGallery(final int requestCode, Fragment f) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        f.startActivityForResult(intent, requestCode);
    }

    /**
     * The Uri is passed as the data to crop, and the cropped bitmap comes back under
     * requestCodeResult.
     */
    public static void crop(Uri uri, final int requestCodeResult, Activity context) {
        //调取系统自带的裁剪功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置裁剪图片的Uri和类型
        intent.setDataAndType(uri, "image/*");
        //允许裁剪
        intent.putExtra("crop", "true");
        //裁剪区域的宽高比
        intent.putExtra("aspectX", 1);
        // Equal aspect values lock the crop frame to a square.
        intent.putExtra("aspectY", 1);
        //裁剪图片输出的宽度和高度
        intent.putExtra("outputX", 300);
        // The returned bitmap is scaled to 300 by 300 pixels whatever the size of the selected
        // region.
        intent.putExtra("outputY", 300);
        //返回图片的格式
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        //是否通过裁剪后的数据，如果设置为false，则不通过Intent.getParcelableExtra("data")返回数据
        intent.putExtra("return-data", true);
        context.startActivityForResult(intent, requestCodeResult);
    }

    public static void crop(Uri uri, final int requestCodeResult, Fragment f) {
        //调取系统自带的裁剪功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置裁剪图片的Uri和类型
        intent.setDataAndType(uri, "image/*");
        //允许裁剪
        intent.putExtra("crop", "true");
        //裁剪区域的宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪图片输出的宽度和高度
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        //返回图片的格式
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        //是否通过裁剪后的数据，如果设置为false，则不通过Intent.getParcelableExtra("data")返回数据
        intent.putExtra("return-data", true);
        f.startActivityForResult(intent, requestCodeResult);
    }
}
