/*
 * Ready-made alert dialogs of the IM module: one with a title, a message and a single button that
 * closes it (and runs the optional listener); one with OK and cancel that tells a listener which was pressed.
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

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /** 标题、消息和"确定""取消"两个按钮的对话框（未显示），按下的按钮告诉 listener */
    public static AlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                   boolean cancelable, final OnDialogActionListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", (d, which) -> listener.doOkAction())
                .setNegativeButton("取消", (d, which) -> listener.doCancelAction())
                .create();
    }
}
