/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.media.record.AudioRecorder. The
 * microphone is a device this host doesn't have: a recording gets ready and then fails at once
 * (onRecordFail), so the caller's failure path runs; nothing is ever recorded.
 */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;

public class AudioRecorder {
    private final IAudioRecordCallback callback;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.callback = callback;
    }

    /** 没有麦克风：准备好后即告失败 */
    public void startRecord() {
        callback.onRecordReady();
        callback.onRecordFail();
    }

    /** 没有正在进行的录音；取消时照样告知取消 */
    public void completeRecord(boolean cancel) {
        if (cancel) {
            callback.onRecordCancel();
        }
    }

    public int getCurrentRecordMaxAmplitude() {
        return 0;
    }

    public boolean isRecording() {
        return false;
    }
}
