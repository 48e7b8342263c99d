/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.media.record.IAudioRecordCallback: what
 * the recorder tells its caller about one recording.
 */
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    void onRecordReachedMaxTime(int maxTime);
}
