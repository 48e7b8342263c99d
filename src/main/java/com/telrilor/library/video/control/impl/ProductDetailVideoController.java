package com.telrilor.library.video.control.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.video.SuVideoView;
import com.telrilor.library.video.control.BaseVideoController;
import com.telrilor.library.video.listener.ProductMediaDetails;
import com.telrilor.library.video.listener.StatusBarListener;

/**
 * The controller of the video in a product's media banner: the play mark starts or pauses, a tap
 * elsewhere opens the media details, the voice mark mutes; the status bar listener is told when
 * the controls show and how far the video has played.
 */
public class ProductDetailVideoController extends BaseVideoController {

    private ProductMediaDetails productMediaDetails;
    private StatusBarListener statusBarListener;
    private View startPlay;
    private TextView voice;

    public ProductDetailVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.suplayer_layout_product_detail_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        startPlay = findViewById(R.id.start_play);
        voice = findViewById(R.id.iv_voice);
        startPlay.setOnClickListener(v -> doPauseResume());
        voice.setOnClickListener(v -> setMute(!isMute));
        setOnClickListener(v -> {
            if (productMediaDetails != null) {
                productMediaDetails.jumpProductMediaDetails();
            }
        });
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        startPlay.setVisibility(playState == SuVideoView.STATE_PLAYING ? GONE : VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        if (statusBarListener != null) {
            statusBarListener.stateBarShow(true);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (statusBarListener != null) {
            statusBarListener.stateBarShow(false);
        }
    }

    @Override
    protected int setProgress() {
        if (mMediaPlayer == null) {
            return 0;
        }
        long position = mMediaPlayer.getCurrentPosition();
        long duration = mMediaPlayer.getDuration();
        if (statusBarListener != null && duration > 0) {
            statusBarListener.postProgress(position * 100f / duration, position, duration);
        }
        return (int) position;
    }

    @Override
    public void changeVoice(boolean isMute) {
        voice.setText(isMute ? "静音" : "有声");
    }

    public void setProductMediaDetails(ProductMediaDetails productMediaDetails) {
        this.productMediaDetails = productMediaDetails;
    }

    public void setStatusBarListener(StatusBarListener statusBarListener) {
        this.statusBarListener = statusBarListener;
    }

    /**
     * Whether the video starts without sound.
     */
    public void setDefaultVoiceMute(boolean mute) {
        setMute(mute);
    }
}
