/*
 * Provides a full-area clickable layer whose tap toggles playback. It asks the host's state
 * inquirer whether playback is paused, then sends command 207 if so and 208 otherwise. A long
 * press forwards event 309 to the host and returns the host's result. Event 106 shows a play icon
 * with a scale effect, and events 105 and 115 hide it again.
 */
package com.telrilor.library.layer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.telrilor.library.R;
import com.telrilor.library.helper.AnimatorHelper;
import com.telrilor.library.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：暂停播放层
 */
public class VideoPauseLayer extends BaseVideoLayer {

    private Animation mAnimation;
    private ImageView mVideoPauseBtn;
    private ArrayList<Integer> mSupportEvents = new ArrayList<Integer>() {
        {
            add(106);
            add(105);
            add(115);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.lib_layer_little_pause;
    }

    @Override
    public void setupViews() {
        // mLayerView and mContext are inherited, so this relies on the view inflated from
        // getLayout already being in place.
        mVideoPauseBtn = (ImageView) mLayerView.findViewById(R.id.img_play);
        UiUtils.setViewVisibility(mVideoPauseBtn,View.GONE);
        // Making the whole layer clickable lets taps anywhere in its area reach onLayerClick and
        // the long-click handler.
        mLayerView.setClickable(true);
        mLayerView.setFocusable(true);
        mVideoPauseBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.community_btn_play_icon));
        mLayerView.setOnClickListener(view -> onLayerClick(view));
        mLayerView.setOnLongClickListener(view -> onLayerLongClick(view));
    }

    //点击切换播放与暂停
    public void onLayerClick(View view) {
        if (mHost.getVideoStateInquirer().isPaused()) {
            mHost.execCommand(new VideoCommonLayerCommand(IVideoLayerCommand.VIDEO_HOST_CMD_PLAY));
        } else {
            mHost.execCommand(new VideoCommonLayerCommand(IVideoLayerCommand.VIDEO_HOST_CMD_PAUSE));
        }
    }

    public boolean onLayerLongClick(View view) {
        return mHost.notifyEvent(new VideoCommonLayerEvent(309));
    }

    @Override
    public List<Integer> getSupportEvents() {
        return mSupportEvents;
    }

    private void showBtn() {
        if (mAnimation == null) {
            mAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setDuration(160L);
        }
        // The icon is scaled by AnimatorHelper.scaleImage with a null second argument before it is
        // made visible.
        AnimatorHelper.scaleImage(mVideoPauseBtn, null);
        UiUtils.setViewVisibility(mVideoPauseBtn,View.VISIBLE);
    }

    @Override
    public boolean handleVideoEvent(IVideoLayerEvent event) {
        int type = event.getType();
        if (type == 106) {
            showBtn();
        } else if (type == 105 || type == 115) {
            UiUtils.setViewVisibility(mVideoPauseBtn,View.GONE);
        }
        // Reports every event as handled, including types it ignores.
        return true;
    }

    @Override
    public int getZIndex() {
        return 600;
    }

}
