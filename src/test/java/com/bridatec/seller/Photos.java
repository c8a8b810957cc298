/*
 * Test helpers that play the part of the phone's gallery and camera. cameraReady mounts external
 * storage and registers a media-store provider, and pickPhoto taps a view and chooses gallery or
 * camera in the app's chooser dialog. answer writes a fixed small PNG and returns RESULT_OK to the
 * activity's pending request. A camera answer puts the file where the app expects the photo and
 * carries no data, while a gallery answer carries the uri of a new file in the cache directory.
 */
package com.bridatec.seller;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.bridatec.seller.host.Ui;
import com.bridatec.seller.utils.PictureGrabbing;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import static org.robolectric.Shadows.shadowOf;

/** Pictures as the phone's gallery and camera hand them to the app. */
public final class Photos {
    /**
     * The same PNG bytes are written for every answer.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAGCAIAAABxZ0isAAAAEUlEQVR4nGM4IaCHFTEMpAQAgqgxIfD4d20AAAAASUVORK5CYII=");

    private Photos() {
    }

    /** The phone's media store as far as a camera request needs it: it names the output file by its own uri. */
    public static class MediaStand extends ContentProvider {
        /**
         * Registered under MediaStore.AUTHORITY; only call does any work, and every other
         * operation returns null or 0.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The arg is taken as a file path and handed back as a file uri under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A phone with its SD card in, whose camera can be asked for a photo. */
    public static void cameraReady() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
    }

    /** Answers the screen's picture request with a PNG the test writes: where the camera saves it, or from the gallery. */
    public static void answer(Activity activity, Intent request) throws IOException {
        Intent data = null;
        // Camera requests get a null data intent, so the app must read the photo from external
        // storage under PictureGrabbing.PHOTO_FILE_NAME.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Files.write(new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME).toPath(), PNG);
        } else {
            // nanoTime keeps the names apart, so repeated picks in one test do not overwrite
            // earlier files.
            File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
            Files.write(file.toPath(), PNG);
            data = new Intent().setData(Uri.fromFile(file));
        }
        // receiveResult matches the request intent to the activity's started-for-result entry and
        // calls onActivityResult with RESULT_OK.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** Answers the picture request the screen just made, as the gallery or camera would. */
    public static void deliverPhoto(Activity activity) throws IOException {
        // Takes the next started intent from the queue, so it must follow the tap that launched
        // the picker.
        answer(activity, shadowOf(activity).getNextStartedActivity());
    }

    /** Taps the view and picks a picture in the app's chooser, from the gallery or the camera. */
    public static void pickPhoto(Activity activity, View view, boolean camera) throws IOException {
        cameraReady();
        Ui.click(view);
        // In the chooser, item 0 is the gallery and item 1 is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 1 : 0);
        deliverPhoto(activity);
    }
}
