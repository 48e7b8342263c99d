/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.avchat.AVChatCallback: the outcome of an
 * audio/video-call operation.
 */
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
