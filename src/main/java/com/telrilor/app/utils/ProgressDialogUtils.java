/*
 * The one waiting dialog of the older screens: shown while a request runs, cancelled after it.
 */
package com.telrilor.app.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {

    private static ProgressDialog sDialog;

    public static void showDialog(Context context, String message) {
        cancleDialog();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(message == null ? "请稍候..." : message);
        sDialog.setCancelable(true);
        sDialog.show();
    }

    public static void cancleDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                try {
                    sDialog.dismiss();
                } catch (RuntimeException e) {
                    // the dialog's window left with its activity
                }
            }
            sDialog = null;
        }
    }
}
