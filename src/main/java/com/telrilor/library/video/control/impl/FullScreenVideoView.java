/*
 * A video view that always plays in landscape full screen. Starting playback first switches the
 * hosting activity to landscape and enters full screen. The view does not handle back presses, and
 * its portrait callback does nothing.
 */
package com.telrilor.library.video.control.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import com.telrilor.library.video.SuVideoView;
import com.telrilor.library.video.helper.PlayerUtils;

public class FullScreenVideoView extends SuVideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 直接进入全屏
     */
    public void startFullScreenDirectly() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        startFullScreen();
    }

    @Override
    protected void startPlay() {
        // Full screen is entered before the superclass starts playback. If no activity is found,
        // playback still starts, but without it.
        startFullScreenDirectly();
        super.startPlay();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onOrientationPortrait(Activity activity) {
    }



}
