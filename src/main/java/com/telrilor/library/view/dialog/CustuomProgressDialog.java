package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog with an icon, a message and, when asked, a cancel button that tells its
 * listener (the screen then stops the work it shows).
 */
public class CustuomProgressDialog extends Dialog {

    public interface onClickCancelListener {
        void onClickCancel(Dialog dialog);
    }

    private onClickCancelListener cancelListener;

    private CustuomProgressDialog(Context context, String message, int iconRes, boolean showCancel) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            root.addView(icon);
        }
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        if (showCancel) {
            TextView cancel = new TextView(context);
            cancel.setText("取消");
            cancel.setPadding(pad, pad / 2, pad, 0);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onClickCancel(this);
                } else {
                    dismiss();
                }
            });
            root.addView(cancel);
        }
        setContentView(root);
    }

    public static CustuomProgressDialog getInstance(Context context, String message) {
        return getInstance(context, message, 0, false);
    }

    public static CustuomProgressDialog getInstance(Context context, String message, int iconRes) {
        return getInstance(context, message, iconRes, false);
    }

    public static CustuomProgressDialog getInstance(Context context, String message, int iconRes, boolean showCancel) {
        return new CustuomProgressDialog(context, message, iconRes, showCancel);
    }

    public void setOnClickCancelListener(onClickCancelListener listener) {
        this.cancelListener = listener;
    }
}
