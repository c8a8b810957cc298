/*
 * Shrinks an image in two steps. First it decodes only the bounds to choose a power-of-two sample
 * size and decodes at that size. Then it re-encodes the image as JPEG, lowering the quality until
 * it fits the size limit. The Uri version writes a new file named by the current milliseconds into
 * the app's external pictures folder, and the path version overwrites the source file. Both return
 * null when the image cannot be read or written.
 */
package com.bridatec.seller.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩: 先按尺寸采样(长边不超过MAX_SIDE), 再降低JPEG质量直到不超过MAX_SIZE
 */
public class ImageFactory {
    private static final int MAX_SIDE = 1280;
    private static final int MAX_SIZE = 200 * 1024;

    /**
     * 压缩所选图片(content:// 或 file://), 结果保存在应用外部存储的Pictures目录下
     *
     * @return 压缩后的文件, 失败返回null
     */
    public static File compressPic(Context context, Uri uri) {
        // Null when external storage is not available, in which case nothing is decoded.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass reads through it.
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            // For example, 4000x3000 tries 4000/2 = 2000 > 1280, then 4000/4 = 1000 <= 1280, so
            // the sample is 4 and the bitmap decodes at 1000x750.
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            // decodeStream returns null for data it cannot decode, and that is reported as a
            // failure.
            if (bitmap == null) {
                return null;
            }
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            writeJPEG(bitmap, file);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 压缩指定路径的图片, 结果覆盖原文件
     *
     * @return 压缩后的文件, 失败返回null
     */
    public static File compressPic(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled; for an unreadable
        // file they are -1, sampleSize returns 1, and the second decode gives null.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        try {
            // The JPEG bytes are built in memory before the file is opened, so the source is only
            // replaced after encoding has finished.
            writeJPEG(bitmap, file);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int sampleSize(int width, int height) {
        int sample = 1;
        // Doubles the sample until the long side fits, so a 1280-pixel side keeps sample 1 and a
        // 1281-pixel side gets 2.
        while (Math.max(width, height) / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private static void writeJPEG(Bitmap bitmap, File file) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps down 90, 80, … to 10; at 10 the loop stops even if the JPEG is still above
        // 200 * 1024 = 204,800 bytes.
        while (baos.size() > MAX_SIZE && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The bitmap is recycled here, so it cannot be used once writeJPEG returns, even if the
        // write below fails.
        bitmap.recycle();
        FileOutputStream out = new FileOutputStream(file);
        try {
            baos.writeTo(out);
        } finally {
            out.close();
        }
    }
}
