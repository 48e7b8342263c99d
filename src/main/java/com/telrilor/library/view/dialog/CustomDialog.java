/*
 * A centred dialog. With a layout id it shows that layout and leaves the wiring to the subclass;
 * with a title it shows the title over a cancel and a confirm button and reports the tap to the
 * CustomDialogCallBack: confirm(true) for cancel, confirm(false) for confirm. Either button
 * dismisses it.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.telrilor.library.R;

public class CustomDialog extends Dialog {

    public interface CustomDialogCallBack {
        void confirm(boolean isCancel);
    }

    private CustomDialogCallBack callBack;

    public CustomDialog(Context context, int layoutId) {
        super(context, R.style.CustomDialog);
        setContentView(layoutId);
    }

    public CustomDialog(Context context, String title) {
        this(context, title, "取消", "确定");
    }

    public CustomDialog(Context context, String title, String cancelText, String confirmText) {
        this(context, R.layout.lib_custom_dialog);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        TextView cancel = findViewById(R.id.tv_dialog_cancel);
        TextView confirm = findViewById(R.id.tv_dialog_confirm);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.confirm(true);
            }
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.confirm(false);
            }
        });
    }

    /**
     * The title with a message under it (left out when empty) and the two buttons.
     */
    public CustomDialog(Context context, String title, String message, String cancelText, String confirmText) {
        this(context, TextUtils.isEmpty(message) ? title : title + "\n" + message, cancelText, confirmText);
    }

    public void SetCustomDialogCallBack(CustomDialogCallBack callBack) {
        this.callBack = callBack;
    }
}
