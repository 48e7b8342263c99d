/*
 * Loads an image from a Uri, at default or given size, reporting through LoadCallback.
 */
package com.telrilor.library.view.imagewatcher;

import android.content.Context;
import android.net.Uri;

public interface Loader {
    void load(Context context, Uri uri, LoadCallback callback);

    void load(Context context, Uri uri, final int width, final int height, LoadCallback callback);
}
