/*
 * Callback set through which asynchronous FFmpeg trim, compress and keyframe jobs report start,
 * results, cancellation and errors.
 */
package com.telrilor.library.utils;

public interface VideoTrimListener<T> {
    void onStartTrim();

    void onFinishTrim(T mediaInfo, String url);

    void onFinishChange(String url);

    void onCancel();

    void onProgress(String message);

    void onError(String message);
}
