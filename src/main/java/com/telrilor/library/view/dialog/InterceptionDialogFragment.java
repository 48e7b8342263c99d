/*
 * The notice shown when risk control has stopped an order operation (interception state 1): the
 * operation can't go on, with one button that closes it. showSafe shows one copy at most and
 * nothing once the state is saved.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class InterceptionDialogFragment extends DialogFragment {
    private static final String TAG = "InterceptionDialogFragment";

    public static void showSafe(FragmentManager manager) {
        if (manager.isDestroyed() || manager.isStateSaved() || manager.findFragmentByTag(TAG) != null) {
            return;
        }
        new InterceptionDialogFragment().showNow(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("温馨提示")
                .setMessage("为保障您的账户安全，本次操作已被拦截，请联系客服处理。")
                .setPositiveButton("知道了", (dialog, which) -> dismissAllowingStateLoss())
                .create();
    }
}
