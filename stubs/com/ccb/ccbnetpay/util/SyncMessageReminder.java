/*
 * Stand-in for the CCB pay SDK's result listener type (a payment service that can't be had here).
 */
package com.ccb.ccbnetpay.util;

public class SyncMessageReminder {
    public interface OnSyncMessageReceivedListener {
        void receivedMessage(int resultCode, String remindedMsg);
    }
}
