/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLivePlayer, a native streaming player. No stream
 * can be pulled or decoded on this host: startPlay accepts the URL and then tells the listener that
 * the connection was lost (event -2301), and the player never plays.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config;
    private TXCloudVideoView view;
    private boolean mute;
    private float rate = 1f;
    private String url;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        handler.post(() -> {
            if (listener != null && this.url != null) {
                listener.onPlayEvent(PLAY_ERR_NET_DISCONNECT, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean keepLastFrame) {
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public int seek(int seconds) {
        return url == null ? -1 : 0;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
}
