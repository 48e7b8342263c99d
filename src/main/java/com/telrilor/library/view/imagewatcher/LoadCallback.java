/*
 * Receives the stages of one image load from a Loader: started, ready or failed.
 */
package com.telrilor.library.view.imagewatcher;

import android.graphics.drawable.Drawable;

public interface LoadCallback {
    void onResourceReady(Drawable resource);
    void onLoadStarted(Drawable placeholder);
    void onLoadFailed(Drawable errorDrawable);
}
