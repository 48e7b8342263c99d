/*
 * Receives transition progress, completed state changes and exit progress for the picture at a
 * position.
 */
package com.telrilor.library.view.imagewatcher;

import android.net.Uri;

public interface OnStateChangedListener {

    void onStateChangeUpdate(int pos, Uri path, float percent, int targetState);
    void onStateChanged(int pos, Uri path, int state);
    void onExitPercent(float percent);

}
