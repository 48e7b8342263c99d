/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.Observer: the callback the SDK's
 * *ServiceObserve services call, on the main thread, whenever the event they watch happens.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
