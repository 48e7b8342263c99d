/*
 * Shows an image in a SimpleDraweeView from a network address or a local file.
 */
package com.telrilor.lyfframework.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class FrescoUtils {

    public static void displayUrl(SimpleDraweeView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        }
    }

    public static void displayLocalUrl(SimpleDraweeView view, Uri uri) {
        if (view != null && uri != null) {
            view.setImageURI(uri);
        }
    }

    public static void displayLocalUrl(SimpleDraweeView view, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            displayLocalUrl(view, Uri.parse(uri));
        }
    }

    /** Fetches the picture into the disk cache, to be shown later without waiting. */
    public static void gotoCacheImg(String url) {
        if (!TextUtils.isEmpty(url)) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
        }
    }

    /** Shows the picture with the view's aspect ratio set to the picture's once it is loaded. */
    public static void displayAutoRatioFromURL(final SimpleDraweeView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        if (info != null && info.getHeight() > 0) {
                            view.setAspectRatio((float) info.getWidth() / info.getHeight());
                        }
                    }
                }).build());
    }

    /** Fetches and decodes the picture into the memory cache, to be shown at once later. */
    public static void fetchToBitmapCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(url), null);
        }
    }

    /** Whether the picture is already in the disk cache. */
    public static boolean isInDisk(String url) {
        return !TextUtils.isEmpty(url) && Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url));
    }

    /** Drops the picture from the memory cache. */
    public static void removeImgFromMemory(String url) {
        if (!TextUtils.isEmpty(url)) {
            Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url));
        }
    }
}
