/*
 * A small confirm dialog of the live screens: a title, a message and one or two buttons, each
 * running its listener (if any) and closing the dialog. builder() starts it, setGone() clears
 * what an earlier use set.
 */
package com.telrilor.live.pop;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class TipsDialog {

    private final Context context;
    private String title;
    private String msg;
    private String negativeText;
    private String positiveText;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private boolean cancelable = true;
    private AlertDialog dialog;

    public TipsDialog(Context context) {
        this.context = context;
    }

    public TipsDialog builder() {
        return this;
    }

    public TipsDialog setGone() {
        title = null;
        msg = null;
        negativeText = null;
        positiveText = null;
        return this;
    }

    public TipsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipsDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public TipsDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TipsDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public TipsDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (d, which) -> click(positiveListener, d, which));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (d, which) -> click(negativeListener, d, which));
        }
        dialog = builder.show();
    }

    private void click(View.OnClickListener listener, android.content.DialogInterface d, int which) {
        if (listener != null) {
            listener.onClick(dialog.getButton(which));
        }
        d.dismiss();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
