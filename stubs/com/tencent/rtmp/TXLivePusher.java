/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLivePusher, a native camera and stream pusher.
 * There is no camera here, so the preview stays empty, and no push server can be reached: startPusher
 * accepts the URL and then tells the listener that the connection was lost (event -1307), after which
 * nothing is pushing.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    public static final int PUSH_ERR_NET_DISCONNECT = -1307;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private ITXLivePushListener listener;
    private TXLivePushConfig config;
    private TXCloudVideoView preview;
    private boolean mirror;
    private boolean frontCamera = true;
    private boolean flashLight;
    private String url;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        preview = null;
    }

    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        handler.post(() -> {
            if (this.url != null) {
                this.url = null;
                if (listener != null) {
                    listener.onPushEvent(PUSH_ERR_NET_DISCONNECT, new Bundle());
                }
            }
        });
        return 0;
    }

    public void stopPusher() {
        url = null;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public boolean isPushing() {
        return url != null;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean turnOnFlashLight(boolean enable) {
        flashLight = enable;
        return false;
    }

    public boolean setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        return true;
    }
}
