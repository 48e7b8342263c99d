/*
 * The controls of the full-page video screen (CommonMediaActivity): the standard controls
 * without the top bar (the page has its own back button), starting with the sound the caller
 * chooses.
 */
package com.telrilor.library.video.control.impl;

import android.content.Context;
import android.util.AttributeSet;

public class MedialVideoController extends StandardVideoController {

    public MedialVideoController(Context context) {
        this(context, null);
    }

    public MedialVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedialVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowTopContainer = false;
        mTopContainer.setVisibility(GONE);
    }

    public void setDefaultVoiceMute(boolean mute) {
        setMute(mute);
    }
}
