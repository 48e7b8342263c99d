/*
 * Stand-in for the listener of the video trimmer (VideoTrimmerView), which the trimming screen
 * (LiveVideoTrimmerActivity) implements.
 */
package com.telrilor.live.utils.videoupload.cut.interfaces;

public interface VideoTrimListener {
    void onStartTrim();

    void onFinishTrim(String url);

    void onCancel();
}
