/*
 * What AudioManagerBlock reports about a recording: the progress ring's percent, the elapsed
 * time, and at the end whether the recording is long enough to keep.
 */
package com.telrilor.library.block.recordblock;

public interface RecordStatusUpdateListener {

    /**
     * @param progress percent of the maximum recording time
     * @param complete true while recording goes on, false once the maximum time is reached
     */
    void recordingProgressUpdate(int progress, boolean complete);

    /**
     * @param time elapsed milliseconds
     */
    void recordingTimeUpdate(long time);

    /**
     * @param effective false when the recording was shorter than the minimum and got deleted
     */
    void isEffective(boolean effective);
}
