/*
 * Shows a dialog with coupon number and password fields, each paired with its clear button, plus
 * cancel and convert actions. Convert hands both raw strings to the caller's listener, and every
 * dismissal also hides the soft keyboard for both fields.
 */
package com.telrilor.user.views.dialogs;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.dialog.CustomDialog;
import com.telrilor.user.R;

public class AddCouponDialog extends CustomDialog {

    private EditText couponNumberEt;
    private EditText couponPwdEt;

    public AddCouponDialog(Context context, final OnConvertClickListener clickListener) {
        super(context, R.layout.dialog_add_coupon);

        couponNumberEt = findViewById(R.id.coupon_number);
        couponPwdEt = findViewById(R.id.coupon_password);
        StringUtils.operateCha(couponNumberEt, findViewById(R.id.numberClear));
        StringUtils.operateCha(couponPwdEt, findViewById(R.id.passwordClear));
        findViewById(R.id.cancel_action).setOnClickListener(view -> dismiss());
        // Convert neither checks the input nor closes the dialog. Empty fields reach the listener
        // as empty strings, and the caller decides when to dismiss.
        findViewById(R.id.convert_action)
                .setOnClickListener(view ->
                        clickListener.onConvertClick(couponNumberEt.getText().toString(),
                                couponPwdEt.getText().toString()));
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // This runs for cancel and for any dismissal by the caller, so the keyboard is hidden
        // whichever field held focus.
        StringUtils.hideSoftInput(couponNumberEt);
        StringUtils.hideSoftInput(couponPwdEt);
    }

    private void setSize() {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 297 dp is converted to pixels for the current screen density; the height stays as
            // the layout set it.
            layoutParams.width = DensityUtils.dip2px(getContext(), 297);
            window.setAttributes(layoutParams);
        }
    }


    public interface OnConvertClickListener {
        void onConvertClick(String number, String password);
    }
}
