/*
 * Checks whether external storage is mounted and writes a Bitmap as a quality-100 JPEG into the
 * external storage root.
 */
package com.bridatec.seller.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 判断SD卡是否可用
     */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 将Bitmap以JPEG格式保存到SD卡根目录下
     */
    public static File saveBitmapToJPEG(Bitmap bitmap, String fileName) throws IOException {
        // FileOutputStream truncates an existing file, so a file of the same name is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The bitmap is only read here and is not recycled, so the caller can keep using it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // Closed in finally, so the stream is released even when compress or flush throws.
            out.close();
        }
        return file;
    }
}
