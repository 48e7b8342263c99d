/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.RequestCallback: the result of an
 * asynchronous SDK call, delivered on the main thread as success, a failure code or an exception.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
