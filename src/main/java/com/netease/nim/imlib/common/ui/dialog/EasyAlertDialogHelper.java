/*
 * Ready-made alert dialogs of the IM module: one with a title, a message and a single button that
 * closes it (and runs the optional listener).
 */
package com.netease.nim.imlib.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class EasyAlertDialogHelper {

    public static AlertDialog showOneButtonDiolag(Context context, int titleResId, int msgResId, int okResId,
                                                  boolean cancelable, final View.OnClickListener positiveListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(msgResId)
                .setCancelable(cancelable)
                .setPositiveButton(okResId, (d, which) -> {
                    d.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(null);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
