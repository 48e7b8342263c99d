/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer
 * (audio/video calls: plain stand-in): a surface a call's video would be drawn on; no call runs on
 * this host, so it stays empty.
 */
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AVChatSurfaceViewRenderer extends SurfaceView {

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }

    public AVChatSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
