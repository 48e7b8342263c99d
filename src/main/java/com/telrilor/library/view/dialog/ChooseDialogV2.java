/*
 * A two-choice dialog (title, text, a confirming and a cancelling button). The callback hears
 * true for the confirming (left) button and false for the other. With no cancelling text, or
 * single set, only the confirming button shows.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ChooseDialogV2 extends DialogFragment {
    private ChrooseCallBack callBack;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private boolean single;

    public interface ChrooseCallBack {
        void call(boolean choose);
    }

    public static ChooseDialogV2 getInstance(ChrooseCallBack callBack) {
        ChooseDialogV2 dialog = new ChooseDialogV2();
        dialog.callBack = callBack;
        return dialog;
    }

    public void setText(String title, String content, String confirmText, String cancelText, boolean cancelable, boolean single) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.single = single;
        setCancelable(cancelable);
    }

    public void setTextDes(String title, String content, String confirmText, String cancelText) {
        setText(title, content, confirmText, cancelText, true, false);
    }

    /** A question without a title. */
    public void setTextDes(String content, String confirmText, String cancelText) {
        setTextDes(null, content, confirmText, cancelText);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, (dialog, which) -> choose(true));
        if (!single && !TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, (dialog, which) -> choose(false));
        }
        return builder.create();
    }

    private void choose(boolean choose) {
        if (callBack != null) {
            callBack.call(choose);
        }
        dismissAllowingStateLoss();
    }
}
