/*
 * Stand-in for the NetEase NIM SDK's internal InvocationFuture: holds the outcome of one call
 * (result, failure code or exception) and hands it to the caller's RequestCallback on the main
 * thread, whether the callback is set before or after the outcome is known.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

final class Future<T> implements AbortableFuture<T> {
    private boolean done;
    private T result;
    private int code;
    private Throwable exception;
    private RequestCallback<T> callback;

    static <T> Future<T> success(T result) {
        Future<T> future = new Future<>();
        future.complete(result, 200, null);
        return future;
    }

    static <T> Future<T> failed(int code) {
        Future<T> future = new Future<>();
        future.complete(null, code, null);
        return future;
    }

    static <T> Future<T> exception(Throwable throwable) {
        Future<T> future = new Future<>();
        future.complete(null, 1000, throwable);
        return future;
    }

    private synchronized void complete(T result, int code, Throwable exception) {
        this.done = true;
        this.result = result;
        this.code = code;
        this.exception = exception;
        deliver();
    }

    /** 调用都已完成，没有可以中止的 */
    @Override
    public synchronized boolean abort() {
        return !done;
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    private void deliver() {
        if (!done || callback == null) {
            return;
        }
        final RequestCallback<T> cb = callback;
        final T r = result;
        final int c = code;
        final Throwable e = exception;
        // 每个结果只回调一次
        callback = null;
        SdkCore.post(() -> {
            if (e != null) {
                cb.onException(e);
            } else if (c == 200) {
                cb.onSuccess(r);
            } else {
                cb.onFailed(c);
            }
        });
    }
}
