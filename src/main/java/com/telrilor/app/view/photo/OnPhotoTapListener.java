package com.telrilor.app.view.photo;

import android.view.View;

/**
 * Called for taps that land within the displayed photo.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo.
     *
     * @param view - View the user tapped.
     * @param x    - horizontal position of the tap.
     * @param y    - vertical position of the tap.
     */
    void onPhotoTap(View view, float x, float y);
}
