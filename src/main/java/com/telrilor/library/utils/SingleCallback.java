/*
 * Callback interface delivering two values, of freely chosen types, together.
 */
package com.telrilor.library.utils;

public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
