/*
 * Stand-in for the UnionPay pay control (UPPayAssistEx), a payment service that can't be had here:
 * the control is not installed on this host, so nothing is paid and PLUGIN_NOT_FOUND is answered.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String tn, String mode, String seType) {
        return PLUGIN_NOT_FOUND;
    }
}
