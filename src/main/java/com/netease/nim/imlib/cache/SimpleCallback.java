/*
 * One-method result callback of the IM caches: success flag and the looked-up object (null when not
 * found).
 */
package com.netease.nim.imlib.cache;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
