/*
 * Remuxes a video synchronously with FFmpeg, copying every stream without re-encoding, and reports
 * the outcome to the calling thread as a boolean.
 */
package com.telrilor.library.utils;

import android.text.TextUtils;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;

/**
 * description:视频帮助类
 */
public class VideoUtil {
    private static final String TAG = VideoUtil.class.getSimpleName();

    /**
     * 复制音视频流重新封装视频
     *
     * @param inputPath  输入路径
     * @param outputPath 输出路径
     */
    public static boolean removeTime(String inputPath, String outputPath) {
        try {
            if (TextUtils.isEmpty(inputPath)) {
                return false;
            }

            if (TextUtils.isEmpty(outputPath)) {
                return false;
            }

            File inputFile = new File(inputPath);
            if (!inputFile.exists()) {
                return false;
            }
            // -codec copy rewrites only the container, so it is fast, and -y overwrites an
            // existing output file.
            String[] cmd = {"-i", inputPath, "-codec", "copy", "-y", outputPath};
            // executeWithArguments blocks the calling thread until FFmpeg finishes.
            FFmpegSession session = FFmpegKit.executeWithArguments(cmd);
            ReturnCode returnCode = session.getReturnCode();
            // Only a success code yields true; empty paths, a missing input file, an error, a
            // cancel, any other code or an exception all give false.
            if (returnCode.isSuccess()) {
                return true;
            } else if (returnCode.isError()) {
                return false;
            } else if (returnCode.isCancel()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
