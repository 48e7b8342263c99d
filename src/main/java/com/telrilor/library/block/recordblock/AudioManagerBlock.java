/*
 * Records audio to MP3 files in one directory through a single shared instance, pairing each
 * recording with a countdown timer capped at MaxRecordTime. prepareAudio creates a UUID-named file
 * and starts the recorder and the timer. The timer's callbacks forward progress and elapsed time
 * to the listener and call stop on expiry. stop compares the last elapsed time against
 * MinRecordTime, deleting recordings that are too short and reporting whether the recording
 * counts.
 */
package com.telrilor.library.block.recordblock;

import com.telrilor.library.block.recordblock.lame.MP3Recorder;
import com.telrilor.library.utils.LogUtilsLib;

import java.io.File;
import java.util.UUID;

/**
 * 录音管理，单例对象
 */
public class AudioManagerBlock implements RecordOrPlayCountDownTimer.CountDownTimerListener {
    private MP3Recorder mRecorder;
    private String mCurrentFilePath; //当前地址
    private final String mFilePath;
    private RecordStatusUpdateListener mListener; //录音状态监听
    private RecordOrPlayCountDownTimer mTimer; //录音计时器
    private long CurrentRecordTime;
    /**
     * Milliseconds; the timer is built from this value, so setMaxRecordTime must run before
     * prepareAudio to affect a recording.
     */
    private long MaxRecordTime = 80000;
    private long MinRecordTime = 1 * 1000;
    private boolean isPrepared;
    private static AudioManagerBlock mInstance;

    public void setRecordStatusUpdateListener(RecordStatusUpdateListener listener) {
        mListener = listener;
    }

    /**
     * The path takes effect only on the first call; later calls return the instance with its
     * original directory.
     */
    public static AudioManagerBlock getInstance(String filePath) {
        if (mInstance == null) {
            synchronized (AudioManagerBlock.class) {
                if (mInstance == null) {
                    mInstance = new AudioManagerBlock(filePath);
                }
            }
        }
        return mInstance;
    }

    private AudioManagerBlock(String filePath) {
        mFilePath = filePath;
        LogUtilsLib.i("AudioManagerBlock mFilePath=", mFilePath);
        mTimer = new RecordOrPlayCountDownTimer(MaxRecordTime, this);
    }

    /**
     * 准备录音
     */
    public void prepareAudio() {
        try {
            // isPrepared gates getVoiceLevel and turns true once the recorder object exists,
            // before recording starts.
            isPrepared = false;
            CurrentRecordTime = 0;
            File dir = new File(mFilePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = GenerateFileName();
            File file = new File(dir, fileName);
            mRecorder = new MP3Recorder(file);
            mCurrentFilePath = file.getAbsolutePath();
            isPrepared = true;

            mRecorder.stop();
            mRecorder.start();
            // The timer starts only if the recorder reports that it is recording, so a failed
            // start gives no progress or finish callbacks.
            if (mRecorder.isRecording()) {
                if (mTimer != null) {
                    mTimer.start();
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and mCurrentFilePath may already name the new file.
            e.printStackTrace();
            LogUtilsLib.e("startRecord", e.getMessage());
        }
    }

    @Override
    public void updateProgress(int progress) {
        if (mListener != null) {
            mListener.recordingProgressUpdate(progress, true);
        }
    }

    @Override
    public void finish() {
        // Timer expiry ends the recording through the same path as a manual stop, then reports 100
        // with recording false.
        stop();
        if (mListener != null) {
            mListener.recordingProgressUpdate(100, false);
        }
    }

    @Override
    public void updateTime(long time) {
        // Elapsed time comes only from the one-second ticks, so stop's length check uses a value
        // up to a second old.
        CurrentRecordTime = time;
        if (mListener != null) {
            mListener.recordingTimeUpdate(time);
        }
    }

    /**
     * 文件命名
     */
    private String GenerateFileName() {
        return UUID.randomUUID().toString() + ".mp3";
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder = null;
            mTimer.cancel();
        }
    }

    public void stop() {
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
            mTimer.cancel();
        }
        if (CurrentRecordTime < MinRecordTime) delete();
        if (mListener != null) {
            mListener.isEffective(CurrentRecordTime >= MinRecordTime);
        }
    }

    /**
     * 取消
     */
    public void delete() {
        // Releasing first stops the recorder before its file is removed.
        release();
        try {
            if (mCurrentFilePath != null) {
                new File(mCurrentFilePath).delete();
                mCurrentFilePath = null;
                CurrentRecordTime = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getCurrentRecordTime() {
        return CurrentRecordTime;
    }

    public void setMaxRecordTime(long maxRecordTime) {
        this.MaxRecordTime = maxRecordTime;
        mTimer = new RecordOrPlayCountDownTimer(maxRecordTime, this);
    }

    public int getMaxVolume() {
        return mRecorder.getMaxVolume();
    }

    public int getVoiceLevel(int maxLevel) {
        if (isPrepared) {
            try {
                // 振幅值范围[0, 32767]
                int r = 32768;
                mRecorder.getMaxVolume();
                // Example: max volume 16384 with maxLevel 7 gives 16384 * 7 / 32768 = 3, returned
                // as level 4, so amplitudes in the commented range map to 1..maxLevel.
                int l = mRecorder.getMaxVolume() * maxLevel / r;  //当前音量显示的图片
                return l + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also the result when the recorder is not prepared or the read throws.
        return 1;
    }

    public int getVolume() {
        return mRecorder.getVolume();
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
