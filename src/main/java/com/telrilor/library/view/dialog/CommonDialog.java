/*
 * A centred dialog with a title, a message and two bottom buttons. Texts, the message's gravity,
 * colour and size are set before show; taps on the buttons go to the OnClickBottomListener, which
 * decides whether to dismiss. An empty title or button text hides that view.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrilor.library.R;

public class CommonDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private TextView titleTv;
    private TextView messageTv;
    private TextView negtiveBn;
    private TextView positiveBn;

    private String title;
    private String message;
    private String positive;
    private String negtive;
    private int messageGravity = -1;
    private int messageColorRes;
    private int messageSize;
    private boolean showMessageTV = true;
    private OnClickBottomListener onClickBottomListener;
    private boolean isSingle;
    private int imageResId;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_dialog);
        titleTv = findViewById(R.id.tv_dialog_title);
        messageTv = findViewById(R.id.tv_dialog_message);
        negtiveBn = findViewById(R.id.tv_dialog_negtive);
        positiveBn = findViewById(R.id.tv_dialog_positive);
        positiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });
        refreshView();
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void refreshView() {
        if (titleTv == null) {
            return;
        }
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
        if (messageGravity != -1) {
            messageTv.setGravity(messageGravity);
        }
        if (messageColorRes != 0) {
            messageTv.setTextColor(ContextCompat.getColor(getContext(), messageColorRes));
        }
        if (messageSize > 0) {
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
        }
        positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveBn.setText(negtive);
        negtiveBn.setVisibility(isSingle || TextUtils.isEmpty(negtive) ? View.GONE : View.VISIBLE);
        messageTv.setVisibility(showMessageTV ? View.VISIBLE : View.GONE);
        messageTv.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
    }

    /** One button only: the negative one is hidden. */
    /** An image above the message. */
    public CommonDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public CommonDialog setSingle(boolean isSingle) {
        this.isSingle = isSingle;
        return this;
    }

    public CommonDialog setCanceledOnTouch(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** false: the back key doesn't dismiss the dialog either. */
    public CommonDialog setCanceledDimiss(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    public CommonDialog setShowMessageTV(boolean showMessageTV) {
        this.showMessageTV = showMessageTV;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        return this;
    }

    /**
     * colorRes is a colour resource id (R.color.x).
     */
    public CommonDialog setMessageColor(int colorRes) {
        this.messageColorRes = colorRes;
        return this;
    }

    /**
     * Text size in sp.
     */
    public CommonDialog setMessageSize(int size) {
        this.messageSize = size;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }
}
