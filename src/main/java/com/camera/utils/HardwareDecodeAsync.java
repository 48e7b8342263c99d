/*
 * Plays the video track of a file onto a Surface using MediaCodec's asynchronous callbacks.
 * decode() starts a HandlerThread and then sets up the extractor and decoder on the calling
 * thread. After that, the codec calls back on that HandlerThread's looper to request input and
 * hand over decoded buffers. The shared isEOS flag stops input once end of input is queued or
 * release() runs; output stops only once release() runs.
 */
package com.camera.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.telrilor.library.utils.LogUtilsLib;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 硬件解码（异步回调）
 */
public class HardwareDecodeAsync implements HardwareDecodeInterface{
    private String TAG = HardwareDecodeAsync.class.getSimpleName();
    private Surface mSurface;
    private String mFilePath;
    private MediaExtractor mediaExtractor;
    private HandlerThread videoDecodeThread;
    private MediaCodec mediaCodec;
    private MediaFormat mediaFormat = null;
    /**
     * Set by the input callback at end of stream and by release(); once true, the input
     * callback returns at once and seekTo does nothing.
     */
    public volatile boolean isEOS = false;
    private volatile boolean isReleased = false;
    private final Object extractorLock = new Object();
    private long seekPosition;

    public HardwareDecodeAsync(Surface holder, String mFilePath,long seek) {
        this.mSurface = holder;
        this.mFilePath = mFilePath;
        this.seekPosition = seek;
    }

    /**
     * Only the codec callbacks move to the HandlerThread; an IOException from opening the file or
     * creating the codec is printed and decode() returns normally.
     */
    @Override
    public void decode() {
        try {
            videoDecodeThread = new HandlerThread("HardwareDecodeAsync");//命名
            videoDecodeThread.start();
            startDecode();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startDecode() throws IOException {
        // The codec delivers every callback through this handler, so all of them run on the
        // worker's looper; the HandlerThread must already be started for getLooper to return it.
        Handler handler = new Handler(videoDecodeThread.getLooper());
        mediaExtractor = new MediaExtractor();
        mediaExtractor.setDataSource(mFilePath);
        String mime = "";
        for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
            mediaFormat = mediaExtractor.getTrackFormat(i);
            mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime != null) {
                if (mime.startsWith("video/")) {
                    mediaExtractor.selectTrack(i);
                    break;
                }
            }
        }

        if (mediaFormat == null || mime == null) {
            return;
        }
        if (seekPosition!=0) {
            mediaExtractor.seekTo(seekPosition, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }

        mediaCodec = MediaCodec.createDecoderByType(mime);
        mediaCodec.configure(mediaFormat, mSurface, null, 0);
        // The callback is set before start(), so the codec runs in asynchronous mode and no
        // dequeue calls are made.
        mediaCodec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                try {
                    synchronized (extractorLock) {
                        if (isEOS) {
                            return;
                        }
                        // The timestamp is read before the data so both refer to the same sample;
                        // clear() resets position and limit so readSampleData writes from offset 0.
                        long presentationTimeUs = mediaExtractor.getSampleTime();
                        ByteBuffer inputBuffer = codec.getInputBuffer(index);
                        inputBuffer.clear();
                        int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                        LogUtilsLib.i(TAG, Thread.currentThread().getName() + " sampleSize is " + sampleSize);
                        // A negative size marks the end of the file: an empty END_OF_STREAM buffer is
                        // queued and the flag is set, which stops further input.
                        if (sampleSize < 0) {
                            mediaCodec.queueInputBuffer(index,
                                    0, 0, 0L,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            isEOS = true;
                        } else {
                            // The extractor is not advanced: the sample at the last seek is queued
                            // again, so the preview holds that frame for the cover picker.
                            mediaCodec.queueInputBuffer(index,
                                    0, sampleSize, presentationTimeUs, 0);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                try {
                    if (isReleased) {
                        return;
                    }
                    // Each decoded buffer is rendered to mSurface as soon as it arrives, with no
                    // pacing by timestamp.
                    mediaCodec.releaseOutputBuffer(index,true);
                    LogUtilsLib.i(TAG, Thread.currentThread().getName()+" release OutputBuffer to surface...");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                LogUtilsLib.e(TAG, Thread.currentThread().getName()+" "+e.getMessage());
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                LogUtilsLib.i(TAG,"onOutputFormatChanged");
            }
        },handler);
        mediaCodec.start();

    }

    /**
     * Runs on the caller's thread while the input callback reads the same extractor on the worker;
     * the next sample read starts at the sync sample closest to time.
     */
    public void seekTo(long time){
        try {
            synchronized (extractorLock) {
                if(mediaExtractor!=null && !isEOS) {
                    mediaExtractor.seekTo(time, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flags first so callbacks return early, frees extractor and codec, then quits the
     * looper; the reference is cleared even if a step threw, so a second call does nothing.
     */
    public void release(){
        if (videoDecodeThread!=null) {
            try {
                isEOS = true;
                isReleased = true;
                synchronized (extractorLock) {
                    if (mediaExtractor != null) {
                        mediaExtractor.release();
                    }
                }
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                }

                videoDecodeThread.quit();
                LogUtilsLib.e(TAG, "release success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoDecodeThread = null;
        }
    }
}
