/*
 * Shows a thin animated progress bar across the bottom, 51dp above the parent's bottom edge, once
 * buffering lasts. Events 100, 107 and 111 schedule a message 500 ms later through a WeakHandler,
 * which calls back into handleMsg to show the bar and start its animation. Event 109 hides the bar
 * and removes any pending message, so a 109 arriving within 500 ms keeps the bar from ever
 * appearing. Other subscribed types are accepted but change nothing.
 */
package com.telrilor.library.layer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.utils.WeakHandler;
import com.telrilor.library.view.video.LoadingProgressView;

import java.util.Arrays;
import java.util.List;

/**
 * 功能：视频缓冲层
 */
public final class VideoLoadingLayer extends BaseVideoLayer implements WeakHandler.IHandler{

    private LoadingProgressView mLoadingView;
    private final WeakHandler mHandler = new WeakHandler(this);
    Integer [] supportEventArray =  {
            101,
            107,
            109,
            300,
            111,
            113,
            104,
            100,
            115
    };
    /**
     * Arrays.asList wraps the array as a fixed-size list backed by it.
     */
    private final List<Integer> mSupportEvents = Arrays.asList(supportEventArray);

    private final int handleMessage = 10;
    private ObjectAnimator loadingAnimator;

    public VideoLoadingLayer() {
    }

    @Override
    public Pair<View, RelativeLayout.LayoutParams> onCreateView(Context context, LayoutInflater parent) {
        //底部满宽的细进度条布局
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 1.6f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, DensityUtils.dip2px(context, 51f));
        mLoadingView = new LoadingProgressView(context);
        // The bar starts hidden and only handleMsg makes it visible.
        UiUtils.setViewVisibility(mLoadingView,View.GONE);
        return Pair.create(mLoadingView, params);
    }

    @Override
    public List<Integer> getSupportEvents() {
        return mSupportEvents;
    }

    @Override
    public boolean handleVideoEvent(IVideoLayerEvent event) {
        int type = event.getType();
        if (type == 100 || type == 107 || type == 111) {
            // Each of these events queues another message without removing earlier ones, so
            // several may each call showLoading(true).
            mHandler.sendEmptyMessageDelayed(handleMessage, 500L);
        } else if (type == 109) {
            showLoading(false);
            mHandler.removeMessages(handleMessage);
        }
        return true;
    }

    private final void showLoading(boolean show) {
        if (show) {
            UiUtils.setViewVisibility(mLoadingView,View.VISIBLE);
            mLoadingView.startAnimator();
        } else {
            // INVISIBLE rather than GONE keeps the bar's layout space, and the animator is
            // cancelled 100 ms later through the view's message queue.
            UiUtils.setViewVisibility(mLoadingView,View.INVISIBLE);
            mLoadingView.postDelayed(() -> {
                mLoadingView.cancleAnimator();
            },100);
        }
    }

    @Override
    public void handleMsg(Message message) {
        if(message.what == handleMessage){
            showLoading(true);
        }
    }

    @Override
    public int getZIndex() {
        return 800;
    }

}
