/*
 * Told how loading a live room's product list ended: a failed answer, no network, or products.
 */
package com.telrilor.live.dailog.listener;

public interface ProductStatusListener {

    void onError();

    void onNetError();

    void onSuccess();
}
