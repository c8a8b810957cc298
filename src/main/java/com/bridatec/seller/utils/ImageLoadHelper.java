/*
 * Thin static layer over Universal Image Loader: one-time setup with the app's default
 * configuration, remote display with a base URL prefix, local file display, disk-cache lookup, and
 * scroll listeners that pause loading. All display overloads funnel into the five-argument
 * version, passing null for the arguments they leave out.
 */
package com.bridatec.seller.utils;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bridatec.seller.conf.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;

public class ImageLoadHelper {

    /**
     * Read once at class load from the seller.image_url system property, falling back to the
     * default.
     */
    private static String IMAGE_URL = System.getProperty("seller.image_url", "http://photo.market.example/");

    public static void appInit(Context mContext) {
        // Must run before any other method here, since ImageLoader requires init before displaying
        // images or reading its caches.
        ImageLoader.getInstance().init(ImageLoaderConfig.getDefaultConfig(mContext));
    }

    public static void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, null, null, null);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options, null, null);
    }

    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        displayImage(uri, imageView, null, imageLoadingListener, null);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener imageLoadingListener) {
        displayImage(uri, imageView, options, imageLoadingListener, null);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                                    ImageLoadingListener imageLoadingListener,
                                    ImageLoadingProgressListener imageLoadingProgressListener) {
        // The uri is a path relative to IMAGE_URL; for example "shop/1.jpg" is requested as
        // IMAGE_URL followed by "shop/1.jpg", with no slash added between them.
        ImageLoader.getInstance().displayImage(IMAGE_URL + uri, imageView, options, imageLoadingListener, imageLoadingProgressListener);
    }

    public static void displayLocalImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage("file://" + uri, imageView);
    }

    public static File getDiskCache(String name) {
        return ImageLoader.getInstance().getDiskCache().get(name);
    }

    public static PauseOnScrollListener newPauseScrollListener() {
        return newPauseScrollListener(null);
    }

    public static PauseOnScrollListener newPauseScrollListener(AbsListView.OnScrollListener customListener) {
        final boolean pauseOnScroll = true;
        final boolean pauseOnFling = true;
        // Loading pauses during both touch scrolling and flinging; scroll events are also passed
        // on to customListener, which may be null.
        return new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling, customListener);
    }
}
