/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.AbortableFuture: an InvocationFuture whose
 * call may be aborted before it completes (calls here complete at once, so abort finds nothing left).
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
