/*
 * Stand-in for uCrop's com.yalantis.ucrop.callback.BitmapCropCallback in the form the crop screen
 * implements (result with the crop's offsets, as later uCrop versions report it). The served uCrop
 * 2.2.0 reports only the size: that call reaches the full form with offsets 0, which it doesn't know.
 */
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    default void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
        onBitmapCropped(resultUri, 0, 0, imageWidth, imageHeight);
    }

    void onCropFailure(Throwable t);
}
