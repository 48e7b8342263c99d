package com.telrilor.library.video.control.impl;

import android.content.Context;
import android.view.View;

import com.telrilor.library.R;
import com.telrilor.library.video.SuVideoView;
import com.telrilor.library.video.control.BaseVideoController;

/**
 * The controller of the small floating player: a tap plays or pauses, the close mark dismisses
 * the floating window (the listener puts the video back).
 */
public class FloatController extends BaseVideoController {

    public interface OnFloatVideoDismissListener {
        void onDismiss();
    }

    private OnFloatVideoDismissListener onFloatVideoDismissListener;
    private View startPlay;

    public FloatController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.suplayer_layout_float_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        startPlay = findViewById(R.id.start_play);
        setOnClickListener(v -> doPauseResume());
        findViewById(R.id.iv_float_close).setOnClickListener(v -> {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
            if (onFloatVideoDismissListener != null) {
                onFloatVideoDismissListener.onDismiss();
            }
        });
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        startPlay.setVisibility(playState == SuVideoView.STATE_PLAYING ? GONE : VISIBLE);
    }

    public void setOnFloatVideoDismissListener(OnFloatVideoDismissListener onFloatVideoDismissListener) {
        this.onFloatVideoDismissListener = onFloatVideoDismissListener;
    }
}
