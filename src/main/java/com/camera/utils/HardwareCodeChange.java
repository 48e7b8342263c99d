/*
 * Re-encodes the video track of the file at mFilePath into outFilePath, reporting the result
 * through OnChangeCodeListener. start() launches VideoDecodeThread, whose run() feeds extractor
 * samples to a decoder that renders into the encoder's input Surface. After each decoded frame,
 * run() calls encodeVideo to move encoded output into a MediaMuxer. release() can be called from
 * outside to stop that loop and free the codecs, extractor and muxer.
 */
package com.camera.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.telrilor.library.utils.LogUtilsLib;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 硬件转码
 */
public class HardwareCodeChange {
    private String TAG = HardwareCodeChange.class.getSimpleName();
    private String mFilePath;
    private String outFilePath;
    private HardwareCodeChange.VideoDecodeThread videoDecodeThread;

    public HardwareCodeChange(String mFilePath, String outFilePath, OnChangeCodeListener onChangeCodeListener) {
        this.mFilePath = mFilePath;
        this.outFilePath = outFilePath;
        this.onChangeCodeListener = onChangeCodeListener;
    }

    public void start() {
        videoDecodeThread = new HardwareCodeChange.VideoDecodeThread();
        videoDecodeThread.start();
    }

    public void release() {
        if (videoDecodeThread != null) {
            videoDecodeThread.setEOS(true);
            videoDecodeThread = null;
        }
    }

    /**
     * A negative timeout makes dequeueInputBuffer block until the decoder has a free input buffer,
     * so the feed loop never gets a negative input index.
     */
    private final static long DEQUEUE_TIME = -1;
    private OnChangeCodeListener onChangeCodeListener;

    public interface OnChangeCodeListener {
        void onSuccess(String path);

        void onFail(String msg);
    }

    private class VideoDecodeThread extends Thread {
        private MediaCodec mediaCodecDecode;
        private MediaCodec mediaCodecEncode;
        private MediaExtractor mediaExtractor;
        private MediaMuxer mediaMuxer;
        int videoTrackIndex;
        public volatile boolean isEOS = false;

        public void setEOS(boolean isEOS) {
            this.isEOS = isEOS;
        }

        /**
         * Sets the end flag first so the loop in run() exits at its next check, then stops and
         * frees whatever was created; everything sits in one try, so if one step throws, the later
         * objects are not freed and the exception is only printed.
         */
        private void release() {
            try {
                setEOS(true);
                if (mediaCodecDecode != null) {
                    mediaCodecDecode.stop();
                    mediaCodecDecode.release();
                }
                if (mediaExtractor != null) {
                    mediaExtractor.release();
                }
                if (mediaCodecEncode != null) {
                    mediaCodecEncode.stop();
                    mediaCodecEncode.release();
                }
                if (mediaMuxer != null) {
                    mediaMuxer.release();
                }
                LogUtilsLib.e(TAG, "release success");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            super.run();
            try {
                mediaExtractor = new MediaExtractor();
                mediaExtractor.setDataSource(mFilePath);

                MediaFormat mediaFormat = null;
                String mime = null;

                // Selects the first track whose mime starts with video/; if none does, mediaFormat
                // and mime keep the last track's values, so the check below fails only when
                // there are no tracks or that mime is null.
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
                    throw new IOException("no track");
                }

                // Width and height are copied from the source track; 2000000 bit/s at 25 frames
                // per second averages 80000 bits per frame, and an I-frame interval of 0 asks for
                // every frame to be a key frame.
                MediaFormat outputFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                        mediaFormat.getInteger(MediaFormat.KEY_WIDTH),
                        mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
                outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2000000);
                outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
                outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 0);

                mediaCodecEncode = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                mediaCodecEncode.configure(outputFormat, null,
                        null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // createInputSurface must come after configure and before start; the decoder below
                // is configured with this Surface, so the encoder has to be set up first.
                Surface surface = mediaCodecEncode.createInputSurface();
                mediaCodecEncode.start();
                MediaCodec.BufferInfo encodeBufferInfo = new MediaCodec.BufferInfo();

                mediaCodecDecode = MediaCodec.createDecoderByType(mime);
                mediaCodecDecode.configure(mediaFormat,surface,null,0);
                mediaCodecDecode.start();

                ByteBuffer[] byteBuffers = mediaCodecDecode.getInputBuffers();
                long startTime = 0;
                long sampleSize = 0;
                int inputIndex = 0;
                int decodeOutputIndex = 0;
                MediaCodec.BufferInfo decodeBufferInfo = new MediaCodec.BufferInfo();
                while (!isEOS) {
                    inputIndex = mediaCodecDecode.dequeueInputBuffer(DEQUEUE_TIME);
                    LogUtilsLib.i(TAG,"inputIndex is "+inputIndex);
                    startTime = mediaExtractor.getSampleTime();
                    if (inputIndex >= 0) {
                        Buffer buffer = byteBuffers[inputIndex];
                        sampleSize = mediaExtractor.readSampleData((ByteBuffer) buffer, 0);
                        LogUtilsLib.i(TAG,"sampleSize is "+sampleSize);
                        // A negative size means the extractor has no more samples: an empty
                        // END_OF_STREAM buffer is queued, the remaining frames are drained through
                        // the encoder, the flag ends the loop, and onSuccess is
                        // posted to the main looper instead of running on this worker.
                        if (sampleSize < 0) {
                            LogUtilsLib.e(TAG,"isEOS");
                            mediaCodecDecode.queueInputBuffer(inputIndex,
                                    0, 0, 0L,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            drainToEnd(decodeBufferInfo, encodeBufferInfo);
                            isEOS = true;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    onChangeCodeListener.onSuccess(outFilePath);
                                }
                            });
                            continue;
                        } else {
                            mediaCodecDecode.queueInputBuffer(inputIndex,
                                    0, (int) sampleSize, startTime, 0);
                            mediaExtractor.advance();
                        }
                    }
                    // Waits up to 10000 microseconds (10 ms) for a decoded frame, and the inner
                    // loop keeps draining until the decoder returns a negative status.
                    decodeOutputIndex = mediaCodecDecode.dequeueOutputBuffer(decodeBufferInfo, 10000L);
                    LogUtilsLib.i(TAG,"decodeOutputIndex is "+decodeOutputIndex);
                    while (decodeOutputIndex >= 0) {
                        // encodeVideo runs before this frame is rendered, so each call collects
                        // encoder output from frames rendered on earlier passes and stamps it with
                        // this frame's presentation time.
                        encodeVideo(encodeBufferInfo, decodeBufferInfo.presentationTimeUs);
                        mediaCodecDecode.releaseOutputBuffer(decodeOutputIndex, true);
                        decodeOutputIndex = mediaCodecDecode.dequeueOutputBuffer(decodeBufferInfo, 10000L);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // onFail runs directly on the worker thread, unlike onSuccess.
                onChangeCodeListener.onFail(e.getLocalizedMessage());
            }
            // Reached after the loop ends or after an exception, including the missing-track
            // check.
            release();
        }

        private void drainToEnd(MediaCodec.BufferInfo decodeBufferInfo, MediaCodec.BufferInfo encodeBufferInfo) throws IOException {
            long pts = decodeBufferInfo.presentationTimeUs;
            while (!isEOS && (decodeBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                int index = mediaCodecDecode.dequeueOutputBuffer(decodeBufferInfo, 10000L);
                if (index >= 0) {
                    boolean render = decodeBufferInfo.size != 0;
                    if (render) {
                        pts = decodeBufferInfo.presentationTimeUs;
                        encodeVideo(encodeBufferInfo, pts);
                    }
                    mediaCodecDecode.releaseOutputBuffer(index, render);
                }
            }
            mediaCodecEncode.signalEndOfInputStream();
            while (!isEOS && (encodeBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                encodeVideo(encodeBufferInfo, pts);
            }
        }

        /**
         * Takes at most one encoder output per call, waiting up to 10 ms. The muxer is created
         * only when the encoder reports INFO_OUTPUT_FORMAT_CHANGED, because addTrack needs the
         * encoder's actual output format, and start() must follow addTrack before any
         * writeSampleData.
         */
        private void encodeVideo(MediaCodec.BufferInfo encodeBufferInfo, long pts) throws IOException {
            ByteBuffer byteBuffer = null;
            int encodeOutputIndex = mediaCodecEncode.dequeueOutputBuffer(encodeBufferInfo, 10000L);
            if (encodeOutputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mediaMuxer = new MediaMuxer(outFilePath,MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                MediaFormat mediaFormat = mediaCodecEncode.getOutputFormat();
                videoTrackIndex = mediaMuxer.addTrack(mediaFormat);
                mediaMuxer.start();
            }
            if (encodeOutputIndex >= 0) {
                LogUtilsLib.i(TAG,"encodeOutputIndex is "+encodeOutputIndex);
                byteBuffer = mediaCodecEncode.getOutputBuffer(encodeOutputIndex);
                // Codec-config data is not written as a sample; zeroing its size skips the write
                // below, and the muxer gets that data from the format passed to addTrack.
                if ((encodeBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    encodeBufferInfo.size = 0;
                }

                if (encodeBufferInfo.size != 0) {
                    byteBuffer.position(encodeBufferInfo.offset);
                    byteBuffer.limit(encodeBufferInfo.offset + encodeBufferInfo.size);
                    encodeBufferInfo.presentationTimeUs = pts;
                    mediaMuxer.writeSampleData(videoTrackIndex, byteBuffer, encodeBufferInfo);
                }
                mediaCodecEncode.releaseOutputBuffer(encodeOutputIndex, false);

            }

        }

    }
}
