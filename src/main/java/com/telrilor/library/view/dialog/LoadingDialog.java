package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A running bar over the screen while a request runs (the plain horizontal style: the material
 * spinner's drawable doesn't load on this host); it can't be cancelled by the user, the screen
 * dismisses it when the answer comes.
 */
public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressBar bar = new ProgressBar(requireContext(), null, 0, android.R.style.Widget_ProgressBar_Horizontal);
        bar.setIndeterminate(true);
        return new AlertDialog.Builder(requireContext()).setView(bar).create();
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
