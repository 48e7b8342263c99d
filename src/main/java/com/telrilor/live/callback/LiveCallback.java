/*
 * Completion callback that reports only success or failure, with no data.
 */
package com.telrilor.live.callback;

public interface LiveCallback {
    void onSuccess();

    void onFail();
}
