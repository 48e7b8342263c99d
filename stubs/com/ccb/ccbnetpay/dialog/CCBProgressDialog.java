/*
 * Stand-in for the CCB pay SDK's progress dialog (a payment service that can't be had here): a
 * plain ProgressDialog.
 */
package com.ccb.ccbnetpay.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class CCBProgressDialog extends ProgressDialog {
    public CCBProgressDialog(Context context) {
        super(context);
    }
}
