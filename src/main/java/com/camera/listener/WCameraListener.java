/*
 * What the recorder view made: a photo, or a video with its length and first frame.
 */
package com.camera.listener;

import android.graphics.Bitmap;

public interface WCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, long duraion, Bitmap bitmap);
}
