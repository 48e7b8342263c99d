package com.telrilor.app.view.sweet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.lyfframework.utils.FrescoUtils;

/**
 * The older screens' alert: a title, a text and a confirm button, with a cancel button when
 * showCancelButton(true). A button with no listener dismisses the dialog. The type (warning 3,
 * success 2, ...) colours the title; changeAlertType switches it on an open dialog.
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mConfirm;
    private final TextView mCancel;
    private OnSweetClickListener mConfirmListener;
    private OnSweetClickListener mCancelListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(40, 40, 40, 40);
        mTitle = addText(root, 18);
        mContent = addText(root, 14);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        mCancel = addText(buttons, 16);
        mCancel.setText("取消");
        mCancel.setVisibility(View.GONE);
        mConfirm = addText(buttons, 16);
        mConfirm.setText("确定");
        root.addView(buttons);
        mConfirm.setOnClickListener(v -> click(mConfirmListener));
        mCancel.setOnClickListener(v -> click(mCancelListener));
        setContentView(root);
        changeAlertType(alertType);
    }

    private TextView addText(LinearLayout parent, int sp) {
        TextView text = new TextView(parent.getContext());
        text.setTextSize(sp);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(20, 20, 20, 20);
        parent.addView(text);
        return text;
    }

    private void click(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContent.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirm.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancel.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    /** The picture at the url above the title. */
    public SweetAlertDialog setCustomImage(String url) {
        SimpleDraweeView image = new SimpleDraweeView(getContext());
        int size = (int) (64 * getContext().getResources().getDisplayMetrics().density);
        ((LinearLayout) mTitle.getParent()).addView(image, 0, new LinearLayout.LayoutParams(size, size));
        FrescoUtils.displayUrl(image, url);
        return this;
    }

    public void changeAlertType(int alertType) {
        mTitle.setTextColor(alertType == SUCCESS_TYPE ? Color.rgb(0x2e, 0x8b, 0x57)
                : alertType == ERROR_TYPE || alertType == WARNING_TYPE ? Color.rgb(0xd3, 0x2f, 0x2f) : Color.BLACK);
        if (alertType == SUCCESS_TYPE) {
            mCancel.setVisibility(View.GONE);
        }
    }
}
