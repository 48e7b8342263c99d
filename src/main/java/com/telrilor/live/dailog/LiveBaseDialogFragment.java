/*
 * Base of the live room's dialogs: builds a Dialog in the subclass's style with its layout, lets
 * it set the window (size, gravity, animation) and look its views up, and asks it whether a tap
 * outside or back closes the dialog.
 */
package com.telrilor.live.dailog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class LiveBaseDialogFragment extends DialogFragment {

    /**
     * The activity the dialog shows over, and the root of its layout; both set when the dialog is made.
     */
    protected Context mContext;
    protected View mRootView;

    protected abstract int getDialogStyle();

    protected abstract int getLayoutId();

    protected abstract void setWindowAttributes(Window window);

    protected abstract boolean canCancel();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mContext = requireActivity();
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setCancelable(canCancel());
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setWindowAttributes(getDialog().getWindow());
    }

    public <T extends View> T findViewById(int id) {
        return getDialog().findViewById(id);
    }
}
