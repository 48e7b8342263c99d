/*
 * A centred dialog. With a layout id it shows that layout and leaves the wiring to the subclass;
 * with a title it shows the title over a cancel and a confirm button and reports the tap to the
 * CustomDialogCallBack: confirm(true) for cancel, confirm(false) for confirm. Either button
 * dismisses it.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.telrilor.library.R;

public class CustomDialog extends Dialog {

    public interface CustomDialogCallBack {
        void confirm(boolean isCancel);
    }

    private CustomDialogCallBack callBack;
    protected TextView tv_dialog_cancel;
    protected TextView tv_dialog_confirm;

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
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_confirm = findViewById(R.id.tv_dialog_confirm);
        tv_dialog_cancel.setText(cancelText);
        tv_dialog_confirm.setText(confirmText);
        tv_dialog_cancel.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.confirm(true);
            }
        });
        tv_dialog_confirm.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.confirm(false);
            }
        });
    }

    /**
     * The words of the two buttons for a kind of question: 4 leaving checkout (the left one
     * leaves), 200 a count over the limit (the left one goes back, the right one buys the
     * allowed count).
     */
    public void setType(int type) {
        if (type == 4) {
            tv_dialog_cancel.setText("去意已决");
            tv_dialog_confirm.setText("我再想想");
        } else if (type == 200) {
            tv_dialog_cancel.setText("返回");
            tv_dialog_confirm.setText("继续购买");
        }
    }

    public void SetCustomDialogCallBack(CustomDialogCallBack callBack) {
        this.callBack = callBack;
    }
}
