/*
 * Reports the index of the checked tag to the listener.
 */
package com.telrilor.cloud_store.confirm_order.lisenter;

public interface OnCStoreConfirmOrderTagListener {

    void onCheckTag(int position);

}
