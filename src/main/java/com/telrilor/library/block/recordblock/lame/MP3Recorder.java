/*
 * Records the microphone into one file. The sources hold no LAME encoder (a native library), so
 * the recording is made with the platform MediaRecorder as AAC in an ADTS stream, which
 * MediaPlayer plays back like the MP3 the name promises. getMaxVolume reports the peak amplitude
 * (0..32767) since its last call, which AudioManagerBlock scales to a voice level.
 */
package com.telrilor.library.block.recordblock.lame;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    private final File mRecordFile;
    private MediaRecorder mMediaRecorder;
    private boolean mIsRecording = false;
    /**
     * Last peak amplitude read through getMaxVolume.
     */
    private int mVolume;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    /**
     * Starts recording into the file; does nothing while already recording.
     */
    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(mRecordFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e;
        }
        mMediaRecorder = recorder;
        mIsRecording = true;
    }

    /**
     * Ends the recording and closes the file; does nothing when not recording.
     */
    public void stop() {
        if (mMediaRecorder == null) {
            return;
        }
        mIsRecording = false;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() throws when no audio was written yet
            e.printStackTrace();
        } finally {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * @return the peak amplitude since the last call, 0 when not recording
     */
    public int getMaxVolume() {
        if (mMediaRecorder == null) {
            return 0;
        }
        mVolume = mMediaRecorder.getMaxAmplitude();
        return mVolume;
    }

    /**
     * @return the amplitude read by the last getMaxVolume call
     */
    public int getVolume() {
        return mVolume;
    }
}
