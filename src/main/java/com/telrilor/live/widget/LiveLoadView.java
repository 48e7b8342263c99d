/*
 * Shows a looping Lottie loading animation on an overlay. Every constructor inflates the layout
 * and looks up its two views. showLoading then makes the overlay visible and restarts the
 * animation, and endLoading hides the overlay and pauses playback.
 */
package com.telrilor.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.telrilor.live.R;

/**
 * 接入Lottie动画加载效果
 */
public class LiveLoadView extends RelativeLayout {

    private Context context;
    private RelativeLayout rlLoading;
    private LottieAnimationView lottieView;

    public LiveLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public LiveLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LiveLoadView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Must run before showLoading or endLoading, since both use the two views found here.
     */
    public void initView() {
        inflate(context, R.layout.live_view_load, this);
        rlLoading = findViewById(R.id.rl_loading);
        lottieView = findViewById(R.id.pb_logo);
    }

    public void showLoading() {
        rlLoading.setVisibility(VISIBLE);
        // Resetting progress to 0 makes each show start from the first frame rather than wherever
        // the last pause stopped.
        lottieView.setProgress(0f);
        lottieView.loop(true);
        lottieView.playAnimation();
    }

    public void endLoading() {
        rlLoading.setVisibility(GONE);
        // Pausing keeps the current frame, and the next showLoading resets it to the start.
        lottieView.pauseAnimation();
    }

}
