package com.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.VideoTrimListener;
import com.telrilor.library.utils.VideoTrimmerUtil;

/**
 * The trimming screen's view: it plays the video and cuts its first 90 s at most (the part the
 * community takes) into the app's cache when 完成 is tapped, through FFmpeg; 取消 leaves. The
 * result or the failure goes to the trim listener, which is told on the main thread.
 */
public class VideoTrimmerView extends LinearLayout {

    private final VideoView videoView;
    private final TextView tvRange;
    private VideoTrimListener<Object> listener;
    private Uri uri;
    private long durationMs;
    private boolean restoreState;
    private FFmpegSession session;
    private final Handler main = new Handler(Looper.getMainLooper());

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(-1, 0, 1));
        tvRange = new TextView(context);
        tvRange.setTextColor(Color.WHITE);
        tvRange.setGravity(Gravity.CENTER);
        addView(tvRange, new LayoutParams(-1, -2));
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        TextView finish = button(context, "完成");
        finish.setOnClickListener(v -> trim());
        bar.addView(cancel, new LayoutParams(0, -2, 1));
        bar.addView(finish, new LayoutParams(0, -2, 1));
        addView(bar, new LayoutParams(-1, -2));
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 30, 0, 30);
        return button;
    }

    @SuppressWarnings("unchecked")
    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.listener = listener;
    }

    public void initVideoByURI(Uri uri) {
        this.uri = uri;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            durationMs = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        long end = Math.min(durationMs, VideoTrimmerUtil.MAX_SHOOT_DURATION);
        tvRange.setText("已选取" + end / 1000 + "s");
        videoView.setVideoURI(uri);
        videoView.start();
    }

    private void trim() {
        if (uri == null || listener == null) {
            return;
        }
        if (durationMs > 0 && durationMs < VideoTrimmerUtil.MIN_SHOOT_DURATION) {
            ToastLibUtils.show("视频不能短于3秒");
            return;
        }
        long end = durationMs > 0 ? Math.min(durationMs, VideoTrimmerUtil.MAX_SHOOT_DURATION) : VideoTrimmerUtil.MAX_SHOOT_DURATION;
        String out = getContext().getCacheDir().getAbsolutePath() + "/";
        session = VideoTrimmerUtil.trim(uri.getPath(), out, 0, end, new VideoTrimListener<Object>() {
            @Override
            public void onStartTrim() {
                listener.onStartTrim();
            }

            @Override
            public void onFinishTrim(Object mediaInfo, String url) {
                main.post(() -> listener.onFinishTrim(mediaInfo, url));
            }

            @Override
            public void onFinishChange(String url) {
            }

            @Override
            public void onCancel() {
                main.post(() -> listener.onCancel());
            }

            @Override
            public void onProgress(String message) {
            }

            @Override
            public void onError(String message) {
                main.post(() -> {
                    ToastLibUtils.show("视频处理失败");
                    listener.onError(message);
                });
            }
        });
    }

    public void cancelTrim() {
        if (session != null) {
            FFmpegKit.cancel(session.getSessionId());
        }
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    public void onDestroy() {
        videoView.stopPlayback();
        main.removeCallbacksAndMessages(null);
    }
}
