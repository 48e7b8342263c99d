/*
 * A centered popup that asks the user to evaluate. Its close icon and its confirm button both
 * dismiss the popup and then notify the listener given at construction.
 */
package com.telrilor.takeout2.cloudstore.orderdetail.dialog;

import android.content.Context;

import com.telrilor.takeout2.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ToEvaluatePopView extends CenterPopupView {

    private OnEvaluateListener onEvaluateListener;


    public ToEvaluatePopView(Context context, OnEvaluateListener onEvaluateListener) {
        super(context);
        this.onEvaluateListener = onEvaluateListener;

    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // The listener is called without a null check, so it must be supplied. Dismissing first
        // means the popup is already closing when onCancel or onConfirm runs.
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
        return R.layout.cloud_store_dialog_evaluate_tips_dialog;
    }

    public interface OnEvaluateListener {
        void onCancel();

        void onConfirm();

    }
}
