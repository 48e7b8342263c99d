/*
 * Shows a transparent, undimmed loading dialog holding a Lottie animation. Dialogs made through
 * getInstance are cancelled by a touch outside them.
 */
package com.telrilor.library.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.telrilor.library.R;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public static ProgressDialog getInstance(Activity context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_progress);
        // A transparent background and zero dim leave only the animation visible over an unchanged
        // screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.0f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animation is stopped after dismiss. The null check covers a dismiss made before the
        // layout was set in onCreate.
        LottieAnimationView pv = findViewById(R.id.pb_logo);
        if (pv != null) {
            pv.cancelAnimation();
        }
    }
}
