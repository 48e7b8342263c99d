/*
 * Plays the video track of a file onto a Surface on a worker thread, optionally starting near a
 * given position. decode() starts VideoDecodeThread, whose run() feeds extractor samples to a
 * MediaCodec decoder and renders every decoded buffer to mSurface. seekTo() and release() act from
 * the caller's thread on the same extractor and codec. Both notify LOCK so the worker's pause
 * between output drains ends early.
 */
package com.camera.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.telrilor.library.utils.LogUtilsLib;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 硬件解码
 */
public class HardwareDecode implements HardwareDecodeInterface{
    private String TAG = HardwareDecode.class.getSimpleName();
    private Surface mSurface;
    private String mFilePath;
    private HardwareDecode.VideoDecodeThread videoDecodeThread;
    private long seek;

    /**
     * seek is passed to MediaExtractor.seekTo, so it is in microseconds; 0 means start from the
     * beginning.
     */
    public HardwareDecode(Surface holder, String mFilePath,long seek) {
        this.mSurface = holder;
        this.mFilePath = mFilePath;
        this.seek = seek;
    }

    @Override
    public void decode() {
        videoDecodeThread = new HardwareDecode.VideoDecodeThread();
        videoDecodeThread.start();
    }

    public void seekTo(long time){
        if (videoDecodeThread!=null) {
            videoDecodeThread.seekTo(time);
        }
    }

    public void release(){
        if (videoDecodeThread!=null) {
            videoDecodeThread.release();
            videoDecodeThread = null;
        }
    }


    /**
     * 10000 microseconds, so each dequeue waits at most 10 ms instead of blocking.
     */
    private final static long DEQUEUE_TIME = 10000L;

    private class VideoDecodeThread extends Thread {
        public boolean isEOS = false;
        private MediaExtractor mediaExtractor;
        private MediaCodec mediaCodec;
        /**
         * Used only as a wait/notify monitor: the worker waits on it up to 100 ms after draining
         * output, and seekTo and release wake it.
         */
        private final Object LOCK = new Object();
        public Handler handler = new Handler(Looper.getMainLooper());

        public void setEOS(boolean isEOS) {
            this.isEOS = isEOS;
        }

        /**
         * Moves the extractor to the sync sample closest to time, since decoding must restart from
         * a key frame, then wakes the worker so it resumes without waiting out the 100 ms pause;
         * an IllegalStateException is only logged.
         */
        private void seekTo(long time) {
            try {
                if (mediaExtractor != null) {
                    mediaExtractor.seekTo(time, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                }
                synchronized (LOCK) {
                    LOCK.notifyAll();
                }
            } catch (IllegalStateException e) {
                LogUtilsLib.e(TAG, "seekTo error=" + e.toString());
            }
        }

        /**
         * Wakes a worker paused on LOCK, then sets the end flag and frees extractor and codec from
         * the caller's thread; one try covers all steps, so a throw skips the rest.
         */
        private void release() {
            try {
                synchronized (LOCK) {
                    LOCK.notifyAll();
                }
                setEOS(true);
                if (mediaExtractor != null) {
                    mediaExtractor.release();
                }
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                }
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                LogUtilsLib.e(TAG, "release success");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            super.run();
            // step:1 初始化MediaExtractor,目的是提取mp4中的视频
            try {
                mediaExtractor = new MediaExtractor();
                mediaExtractor.setDataSource(mFilePath);
                MediaFormat mFormat = null;
                String mime = "";
                // Same selection rule as the transcoder: first video track wins, otherwise mFormat
                // and mime hold the last track's values.
                for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                    mFormat = mediaExtractor.getTrackFormat(i);
                    mime = mFormat.getString(MediaFormat.KEY_MIME);
                    if (mime != null) {
                        if (mime.startsWith("video/")) {
                            //视频帧
                            //提取视频的索引
                            mediaExtractor.selectTrack(i);
                            break;
                        }
                    }

                }

                if(mFormat==null || mime==null){
                    return;
                }
                // step:2 开启解码

                if (seek != 0) {
                    // Seeking before the codec starts makes the first queued sample a sync frame
                    // near seek.
                    mediaExtractor.seekTo(seek, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                }

                mediaCodec = MediaCodec.createDecoderByType(mime);
                //configure 配置编解码器 mFormat 视频帧的格式信息
                mediaCodec.configure(mFormat, mSurface, null, 0);

                // step:3 mediacodec 读取压缩好的数据（视频帧数据）
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

                mediaCodec.start();
                ByteBuffer[] byteBuffers = mediaCodec.getInputBuffers();
                while (!isEOS) {
                    int inputBufferIndex = mediaCodec.dequeueInputBuffer(DEQUEUE_TIME);
                    //填充要解码的数据
                    LogUtilsLib.i(TAG, "inputIndex is " + inputBufferIndex);
                    if (inputBufferIndex >= 0) {
                        Buffer buffer = byteBuffers[inputBufferIndex];
                        //读取解码前的数据时间戳
                        long presentationTimeUs = mediaExtractor.getSampleTime();
                        int sampleSize = mediaExtractor.readSampleData((ByteBuffer) buffer, 0);
                        LogUtilsLib.i(TAG, "sampleSize is " + sampleSize);
                        // The flag ends the outer loop after this pass's drain, so output the
                        // decoder still holds after that is not rendered.
                        if (sampleSize < 0) {
                            //数据解析完毕,通出去
                            mediaCodec.queueInputBuffer(inputBufferIndex,
                                    0, 0, 0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            isEOS = true;
                        } else {
                            mediaCodec.queueInputBuffer(inputBufferIndex,
                                    0, sampleSize, presentationTimeUs, 0);
                        }
                    }
                    //获取解码后视频数据的索引
                    int outputBufferIndex = mediaCodec.dequeueOutputBuffer(info, DEQUEUE_TIME);

                    // Each ready buffer is rendered to mSurface by passing true; when none arrives
                    // within 10 ms the worker waits up to 100 ms on LOCK, which paces playback and
                    // can be cut short by seekTo or release.
                    while (outputBufferIndex >= 0) {
                        LogUtilsLib.i(TAG, "release OutputBuffer to surface...");
                        mediaCodec.releaseOutputBuffer(outputBufferIndex, true);
                        outputBufferIndex = mediaCodec.dequeueOutputBuffer(info, 10000L);
                        if (outputBufferIndex < 0) {
                            synchronized (LOCK) {
                                LOCK.wait(100);
                            }
                        }
                    }
                    switch (outputBufferIndex) {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            LogUtilsLib.i(TAG, "output buffer changed...");
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            LogUtilsLib.i(TAG, "output format changed...");
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            LogUtilsLib.i(TAG, "try again later...");
                            break;
                        default:
                            break;
                    }

                }


            } catch (Exception e) {
                // Any failure in run() lands here and is only logged; run() frees nothing itself,
                // so the caller's release() is what frees the extractor and codec.
                LogUtilsLib.e(TAG, "setDataSource error=" + e.toString());
            }
        }
    }
}
