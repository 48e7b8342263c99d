/*
 * Adapts the standard controller for a view that is always full screen. Clicks handle lock, play
 * or replay, and a back button that finishes the hosting activity. Entering the full-screen player
 * state hides the full-screen toggle and pads the bottom bar.
 */
package com.telrilor.library.video.control.impl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telrilor.library.R;
import com.telrilor.library.video.helper.PlayerUtils;

/**
 * 全屏模式控制器
 */
public class FullScreenController extends StandardVideoController {

    public FullScreenController(Context context) {
        super(context);
    }

    public FullScreenController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lock) {
            doLockUnlock();
        } else if (id == R.id.iv_play || id == R.id.iv_replay) {
            doPauseResume();
        } else if (id == R.id.back) {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            activity.finish();
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        // State 11 is full screen. The toggle is hidden, and the bottom container gets 10 dp of
        // right padding, converted to pixels for the screen density.
        if (playerState == 11) {
            mFullScreenButton.setVisibility(View.GONE);
            mBottomContainer.setPadding(0, 0, PlayerUtils.dp2px(getContext(), 10), 0);
        }
    }
}
