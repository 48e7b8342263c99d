/*
 * Plays one audio file at a time through a single lazily created MediaPlayer shared across the
 * process. play reuses the player for each new file and prepares synchronously before starting.
 * pause and resume toggle a flag, so resume only restarts a paused player, while release frees the
 * player so that the next play creates a new one.
 */
package com.telrilor.library.block.recordblock;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.telrilor.library.utils.LogUtilsLib;

/**
 * 音频播放管理
 */
public class MediaManager {
    private static MediaManager mInstance;
    private MediaPlayer mMediaPlayer;
    private boolean isPause;
    private String currentFilePath;

    public static MediaManager getInstance() {
        if (mInstance == null) {
            synchronized (MediaManager.class) {
                if (mInstance == null) {
                    mInstance = new MediaManager();
                }
            }
        }
        return mInstance;
    }

    public void play(String filePath, MediaPlayer.OnCompletionListener listener) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                //设置播放异常时监听
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Resets to idle so the next play can set a new source; returning false
                        // also lets the completion listener run.
                        mMediaPlayer.reset();
                        return false;
                    }
                });
            } else {
                // A reused player must be reset to idle before setDataSource will accept a new
                // file.
                mMediaPlayer.reset();
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(listener); //设置播放结束时监听
            mMediaPlayer.setDataSource(filePath);
            //准备好之后开始播放
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            // Bad paths and failed prepares are logged and reported through the completion
            // listener, as the error listener does for playback errors.
            LogUtilsLib.e("MediaManager", e.getMessage());
            if (listener != null) {
                listener.onCompletion(mMediaPlayer);
            }
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void resume() {
        // isPause is set only by pause, so resume does nothing after a fresh play.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
