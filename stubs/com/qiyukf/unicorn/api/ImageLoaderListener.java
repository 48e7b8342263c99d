/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's ImageLoaderListener: told when an image
 * the app loaded for the SDK is ready, or failed.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable throwable);
}
