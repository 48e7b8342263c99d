/*
 * Runs FFmpeg commands for video editing: trimming a time range, scaling and compressing, forcing
 * a fixed keyframe interval, and extracting evenly spaced thumbnail frames. Each operation builds
 * one command string from its arguments, starts it with FFmpegKit and maps the session's return
 * code onto a VideoTrimListener, or for thumbnails onto a SingleCallback. Except in
 * compressionVideo2, the async jobs hold the listener through a WeakReference, so results are
 * dropped silently if the listener has been collected by the time FFmpeg finishes. Thumbnails are
 * written under the cache folder thumb_temp, which deleteThumbCache later works on.
 */
package com.telrilor.library.utils;

import android.content.Context;

import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.helper.ThreadPoolManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class VideoTrimmerUtil {
    private static final String TAG = VideoTrimmerUtil.class.getSimpleName();
    public static final int MAX_COUNT_RANGE = 10;  //seekBar的区域内一共有多少张图片
    /**
     * These two durations are in milliseconds (90 s and 3 s), unlike VIDEO_MAX_TIME below, which
     * is in seconds.
     */
    public static final long MAX_SHOOT_DURATION = 90 * 1000L;//最大允许剪辑的时间
    public static final long MIN_SHOOT_DURATION = 3 * 1000L;//最小允许剪辑的时间
    public static final int VIDEO_MAX_TIME = 90;//连接符跳转到的最大时间，单位秒


    /**
     * -ss 开始时间；
     * -t 时长；
     * -i 输入，后面是空格，紧跟着就是输入视频文件；
     *
     * @param inputFile  视频输入路径
     * @param outputFile 视频输出路径
     * @param startS     开始时间毫秒
     * @param endS       结束时间毫秒
     * @param callback   回调
     */
    public static FFmpegSession trim(final String inputFile, final String outputFile, final long startS, final long endS, final VideoTrimListener callback) {
        // The output name carries a timestamp with one-second resolution, so two trims started in
        // the same second into the same folder get the same name, and -y lets the later one
        // overwrite the earlier.
        final String outPutFileName = "trimmedVideo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".mp4";
        // outputFile is used as a directory prefix and joined directly to the name, so it must end
        // with a path separator.
        String outPutFile = outputFile + outPutFileName;
        float startFloat = startS / 1000.0F;
        // Millisecond bounds become seconds for FFmpeg: startS 2500 and endS 7500 give -ss 2.5 and
        // -t 5.0, a five-second clip starting at 2.5 s.
        float durationFloat = (endS / 1000.0F) - startFloat;

        // Placing -ss before -i seeks the input, and -accurate_seek keeps the cut frame-precise;
        // audio is copied unchanged while video is re-encoded with the ultrafast preset.
        String cmd = "-ss " + startFloat + " -accurate_seek -i \"" + inputFile + "\" -t " + durationFloat + " -preset ultrafast -c:a copy -strict experimental -y \"" + outPutFile + "\"";


        // The weak reference keeps a pending job from keeping the listener, often a screen, in
        // memory until FFmpeg finishes.
        final WeakReference<VideoTrimListener> mediaInfoWeakReference = new WeakReference<>(callback);

        if (mediaInfoWeakReference.get() != null) {
            // onStartTrim fires synchronously on the calling thread, before the job is queued.
            mediaInfoWeakReference.get().onStartTrim();
        }
        long start = System.currentTimeMillis();
        // The completion callback runs on an FFmpegKit background thread, not the main thread, so
        // listeners must switch threads before touching views.
        return FFmpegKit.executeAsync(cmd, session -> {
            try {
                long end = System.currentTimeMillis();
                long use = (end - start);
                LogUtilsLib.i(TAG, use + "ms");
                // If the listener has been collected, the elapsed time is still logged but no
                // callback fires.
                VideoTrimListener trimListener = mediaInfoWeakReference.get();
                if (trimListener == null) {
                    return;
                }
                ReturnCode returnCode = session.getReturnCode();
                // A return code that is neither success, error nor cancel produces no callback at
                // all.
                if (returnCode.isSuccess()) {
                    // Trim has no MediaInfo to return, so null is passed along with the output
                    // path.
                    trimListener.onFinishTrim(null, outPutFile);
                } else if (returnCode.isError()) {
                    trimListener.onError(session.getFailStackTrace());
                } else if (returnCode.isCancel()) {
                    trimListener.onCancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, log -> LogUtilsLib.i(TAG, log.getMessage()), statistics ->
                LogUtilsLib.d(TAG, statistics.toString()));
    }

    /**
     * 压缩视频
     *
     * @param mediaInfo  输入路径
     * @param outputFile 视频输出路径
     * @param width      最大宽
     * @param height     最大高
     * @param callback   回调(屏蔽 progress)
     */
    public static FFmpegSession compressionVideo(final MediaInfo mediaInfo, final String outputFile, final int width, final int height, final int frameRate, final VideoTrimListener<MediaInfo> callback) {
        final String outPutFileName = "compressionVideo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + UUID.randomUUID() + ".mp4";
        String outPutFile = outputFile + outPutFileName;
        String cmd;
        // A positive frameRate adds -r to resample the output frame rate, while zero or a negative
        // value keeps the source rate; both forms scale to exactly width:height, pass -b:v 6M
        // together with CRF 28 and copy the audio.
        if (frameRate > 0) {
            cmd = "-i \"" + mediaInfo.getPath() + "\" -strict -2 -vf scale=" + width + ":" + height + " -preset superfast -b:v 6M -crf 28 -r " + frameRate + " -c:a copy \"" + outPutFile + "\"";
        } else {
            cmd = "-i \"" + mediaInfo.getPath() + "\" -strict -2 -vf scale=" + width + ":" + height + " -preset superfast -b:v 6M -crf 28 -c:a copy \"" + outPutFile + "\"";
        }
        final WeakReference<VideoTrimListener> mediaInfoWeakReference = new WeakReference<>(callback);
        if (mediaInfoWeakReference.get() != null) {
            mediaInfoWeakReference.get().onStartTrim();
        }
        long start = System.currentTimeMillis();
        return FFmpegKit.executeAsync(cmd, session -> {
            try {
                long end = System.currentTimeMillis();
                long use = (end - start);
                LogUtilsLib.e(TAG, use + "ms");
                VideoTrimListener trimListener = mediaInfoWeakReference.get();
                ReturnCode returnCode = session.getReturnCode();
                if (returnCode.isSuccess()) {
                    if (trimListener == null) {
                        return;
                    }
                    // On success the original MediaInfo comes back together with the new path, so
                    // the caller can pair the source with its result.
                    trimListener.onFinishTrim(mediaInfo, outPutFile);
                } else if (returnCode.isError()) {
                    if (trimListener == null) {
                        return;
                    }
                    trimListener.onError(session.getFailStackTrace());
                } else if (returnCode.isCancel()) {
                    try {
                        // The possibly partial output is registered with deleteOnExit before
                        // onCancel is called; this happens even when the listener is gone.
                        new File(outPutFile).deleteOnExit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (trimListener == null) {
                        return;
                    }
                    trimListener.onCancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, log ->

                LogUtilsLib.i(TAG, log.getMessage()), statistics

                -> LogUtilsLib.i(TAG, statistics.toString()));
    }

    /**
     * 压缩视频
     *
     * @param inputFile  输入路径
     * @param outputFile 视频输出路径
     * @param width      最大宽
     * @param height     最大高
     * @param callback   回调
     */
    public static FFmpegSession compressionVideo2(final String inputFile, final String outputFile, final int width, final int height, final VideoTrimListener<String> callback) {
        // Here the caller supplies the full output path, -y overwrites any existing file there,
        // and there is no frame-rate option or bitrate flag.
        String cmd = "-i \"" + inputFile + "\" -strict -2 -vf scale=" + width + ":" + height + " -preset ultrafast -crf 28 -c:a copy -y \"" + outputFile + "\"";
        long start = System.currentTimeMillis();

        // The callback is captured strongly, so the listener stays reachable until the session
        // finishes; onStartTrim is never invoked.
        return FFmpegKit.executeAsync(cmd, session -> {
            try {
                long end = System.currentTimeMillis();
                long use = (end - start);
                LogUtilsLib.e(TAG, use + "ms");
                ReturnCode returnCode = session.getReturnCode();
                if (returnCode.isSuccess()) {
                    if (callback == null) {
                        return;
                    }
                    // With T bound to String, the input path fills the MediaInfo slot, so the
                    // caller receives both the source path and the result path.
                    callback.onFinishTrim(inputFile, outputFile);
                } else if (returnCode.isError()) {
                    if (callback == null) {
                        return;
                    }
                    callback.onError(session.getFailStackTrace());
                } else if (returnCode.isCancel()) {
                    try {
                        new File(outputFile).deleteOnExit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback == null) {
                        return;
                    }
                    callback.onCancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, log ->

                LogUtilsLib.i(TAG, log.getMessage()), statistics

                -> LogUtilsLib.i(TAG, statistics.toString()));
    }


    /**
     * 调整视频关键帧数
     *
     * @param inputFile        输入路径
     * @param outputFile       视频输出路径
     * @param frameNum         gop尺寸
     * @param isClearAudioFlag 是否要去掉音频
     * @param callback         回调
     */
    public static long setFrameToI(final String inputFile, final String outputFile, final int frameNum, final boolean isClearAudioFlag, final VideoTrimListener callback) {
        //取得视频名称
        String videoName = "video_temp_" + new File(inputFile).getName();
        // The result goes into outputFile with a slash added and is named after the input: input
        // /a/clip.mp4 and outputFile /b give /b/video_temp_clip.mp4, which -y overwrites.
        final String fileName = outputFile + "/" + videoName;
        String cmd = "-i \"" + inputFile + "\"";
        if (isClearAudioFlag) {
            //-an：去掉音频
            cmd += " -an";
        } else {
            // Without -an the audio stream is copied as-is, so only the video is re-encoded.
            cmd += " -acodec copy";
        }
        // Setting both -g and -keyint_min to frameNum asks the encoder for a keyframe every
        // frameNum frames; for example, 30 gives one keyframe per 30 frames.
        cmd += " -preset ultrafast -g " + frameNum + " -keyint_min " + frameNum + " -avoid_negative_ts 0 -y \"" + fileName + "\"";
        long start = System.currentTimeMillis();
        try {
            final WeakReference<VideoTrimListener> videoTrimListenerWeakReference = new WeakReference<>(callback);

            if (videoTrimListenerWeakReference.get() != null) {
                videoTrimListenerWeakReference.get().onStartTrim();
            }
            // Returns the FFmpegKit session id of the started job, or -1 if building or launching
            // it threw.
            return FFmpegKit.executeAsync(cmd, new ExecuteCallback() {
                @Override
                public void apply(Session session) {
                    try {
                        VideoTrimListener videoTrimListener = videoTrimListenerWeakReference.get();
                        if (videoTrimListener == null) {
                            return;
                        }
                        ReturnCode returnCode = session.getReturnCode();
                        if (returnCode.isSuccess()) {
                            // Success is reported through onFinishChange, not onFinishTrim, with
                            // the generated file path.
                            videoTrimListener.onFinishChange(fileName);
                        } else if (returnCode.isError()) {
                            videoTrimListener.onError(session.getFailStackTrace());
                        } else if (returnCode.isCancel()) {
                            videoTrimListener.onCancel();
                        }
                        // Elapsed time is logged only while the listener is still present, because
                        // the early return above skips this.
                        long end = System.currentTimeMillis();
                        long use = (end - start);
                        LogUtilsLib.e(TAG, use + "ms");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, log -> LogUtilsLib.e(TAG, log.getMessage()), statistics -> LogUtilsLib.i(TAG, statistics.toString())).getSessionId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;

    }

    /**
     * 获取缩略图
     *
     * @param context      上下文
     * @param videoPath    视频路径
     * @param totalThumbsCount 总帧数
     * @param startPosition    开始位置
     * @param endPosition      结束位置
     * @return 订阅
     */
    public static Disposable shootVideoThumbInBackground(final Context context, final String videoPath,
                                                         final int totalThumbsCount, final long startPosition,
                                                         final long endPosition,
                                                         final SingleCallback<String, Integer> callback) {
        // Frames go to the thumb_temp folder under the app cache, the same folder deleteThumbCache
        // works on.
        String cacheDir = context.getCacheDir().getAbsolutePath() + "/thumb_temp";
        List<CmdBean> cmdBeans = new ArrayList<>();
        File thumbTem = new File(cacheDir);
        if (!thumbTem.exists()) {
            thumbTem.mkdirs();
        }
        // Frames are spread over totalThumbsCount - 1 equal gaps so that both ends are included,
        // and integer division truncates: 0 to 10000 ms with 10 thumbs gives an interval of 1111
        // and frames at 0, 1111, …, 9999 ms.
        final long interval = (endPosition - startPosition) / (totalThumbsCount - 1);

        for (long i = 0; i < totalThumbsCount; i++) {
            long frameTime = startPosition + interval * i;
            if (frameTime > endPosition) {
                frameTime = endPosition;
            }
            // The millisecond timestamp plus the index keeps file names distinct across calls and
            // within one call.
            String outFile = cacheDir + "/temp_" + System.currentTimeMillis() + "_" + i + ".jpeg";
            //截取单帧的命令
            String start = String.format(Locale.US, "%.3f", (frameTime / 1000.0));
            LogUtilsLib.i(TAG, "start: " + start);
            // Seeking before -i makes each grab fast; one frame is written as a JPEG scaled to a
            // tenth of the source width and height.
            String cmd = "-ss " + start + " -i \"" + videoPath + "\" -frames:v 1 -f image2 -vf scale=iw/10:ih/10 -y \"" + outFile + "\"";
            cmdBeans.add(new CmdBean(i, cmd, outFile));
        }

        final String[] lastOutFile = new String[1];
        // Each command runs synchronously with FFmpegKit.execute inside doOnNext on an io thread,
        // one after another in index order, and each finished bean is delivered to the subscriber
        // on the main thread.
        return Observable.fromIterable(cmdBeans).doOnNext(cmdBean -> cmdBean.execute = FFmpegKit.execute(cmdBean.cmd)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(cmdBean -> {
                    // Failed frames are skipped silently; the callback fires only for successful
                    // commands.
                    if (cmdBean.execute.getReturnCode().isSuccess()) {
                        if (cmdBean.index == totalThumbsCount - 1) {
                            // If the last frame reports success but left no file, the path of the
                            // previous successful frame is reported under the last index instead;
                            // that path is null if no earlier frame succeeded.
                            if (!new File(cmdBean.outFile).exists()) {
                                callback.onSingleCallback(lastOutFile[0], (int) cmdBean.index);
                                return;
                            }
                        }
                        lastOutFile[0] = cmdBean.outFile;
                        callback.onSingleCallback(cmdBean.outFile, (int) cmdBean.index);
                    }
                });
    }

    /**
     * 删除缓存在本地的临时图片
     *
     * @param context
     */
    public static void deleteThumbCache(Context context) {
        String cacheDir = context.getCacheDir().getAbsolutePath() + "/thumb_temp";
        File file = new File(cacheDir);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadPoolManager thread; each file in the folder is deleted
                // right away.
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        });
    }


    /**
     * Pairs one thumbnail command with its index and output file; execute is filled in on the io
     * thread after the command runs and is read on the main thread by the subscriber.
     */
    public static class CmdBean {
        long index;
        String cmd;
        String outFile;
        FFmpegSession execute;

        public CmdBean(long index, String cmd, String outFile) {
            this.index = index;
            this.cmd = cmd;
            this.outFile = outFile;
        }
    }
}
