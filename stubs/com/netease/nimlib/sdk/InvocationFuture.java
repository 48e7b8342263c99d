/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.InvocationFuture: what an asynchronous
 * SDK call returns; the caller attaches a RequestCallback that receives the outcome on the main
 * thread (also when the outcome was already known before the callback was set).
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
