/*
 * Stand-in for the CCB pay SDK (CcbNetPay), a payment service that can't be had here: neither the
 * CCB app nor its pay page is reached, so the listener hears that nothing was paid.
 */
package com.ccb.ccbnetpay;

import android.app.Activity;

import com.ccb.ccbnetpay.dialog.CCBProgressDialog;
import com.ccb.ccbnetpay.util.SyncMessageReminder;

public class CcbNetPay {
    private final SyncMessageReminder.OnSyncMessageReceivedListener listener;

    public CcbNetPay(Activity activity, SyncMessageReminder.OnSyncMessageReceivedListener listener, CCBProgressDialog dialog) {
        this.listener = listener;
    }

    public void doStartAppOrH5(String orderUrl) {
        if (listener != null) listener.receivedMessage(1, "CCB pay is not available on this host");
    }
}
