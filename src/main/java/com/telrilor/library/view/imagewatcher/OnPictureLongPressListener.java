/*
 * Notified with the view, Uri and position of a long-pressed picture.
 */
package com.telrilor.library.view.imagewatcher;

import android.net.Uri;
import android.view.View;

public interface OnPictureLongPressListener {
    void onPictureLongPress(View v, Uri path, int pos);
}
