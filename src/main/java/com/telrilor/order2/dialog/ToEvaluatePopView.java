/*
 * Centered popup with a close icon and a confirm button. Each one dismisses the popup and then
 * calls onCancel or onConfirm on the listener given at construction.
 */
package com.telrilor.order2.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telrilor.order.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * description: 去评价提示
 */
public class ToEvaluatePopView extends CenterPopupView {

    private OnEvaluateListener onEvaluateListener;

    public ToEvaluatePopView(@NonNull Context context, OnEvaluateListener onEvaluateListener) {
        super(context);
        this.onEvaluateListener = onEvaluateListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The listener is called without a null check, so it must not be null, and dismiss is
        // requested before the callback runs.
        findViewById(R.id.mIvClose).setOnClickListener(v -> {
            dismiss();
            onEvaluateListener.onCancel();
        });

        findViewById(R.id.mTvSignerButton).setOnClickListener(v -> {
            dismiss();
            onEvaluateListener.onConfirm();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.order2_dialog_evaluate_tips_dialog;
    }

    public interface OnEvaluateListener {
        void onConfirm();

        void onCancel();
    }
}
