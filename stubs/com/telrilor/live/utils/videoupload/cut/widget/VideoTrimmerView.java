/*
 * Stand-in for the video trimmer view (a device: it plays the video, shows its frames and cuts
 * the chosen span with a video encoder). This host has no video decoder or encoder: the view
 * shows the video's path and that it can't be played, and a trim can't run, so it is cancelled,
 * which closes the trimming screen without a result.
 */
package com.telrilor.live.utils.videoupload.cut.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telrilor.live.utils.videoupload.cut.interfaces.VideoTrimListener;

public class VideoTrimmerView extends TextView {

    private VideoTrimListener listener;

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.listener = listener;
    }

    public void initVideoByURI(Uri uri) {
        setText("无法播放此视频: " + uri);
    }

    public void trim() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void onVideoPause() {
    }

    public void setRestoreState(boolean restoreState) {
    }

    public void onDestroy() {
    }
}
