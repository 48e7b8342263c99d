/*
 * Callback interface with a single no-argument method for a listener to implement.
 */
package com.telrilor.cloud_store.dialog.listener;

public interface OnInvalidProductClickListener {

    void onInvalidProductCheckStore();
}
