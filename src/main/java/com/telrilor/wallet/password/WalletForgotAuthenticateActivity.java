/*
 * Verifies the user's identity before a forgotten pay password is reset. initData asks the
 * presenter for the stored identity, and showAuthInfoView keeps it and opens the soft keyboard on
 * the name field. The ID field takes input only from the custom IDCardKeyboardView, and focus
 * changes switch between that keyboard and the system one. Text watchers enable the next button
 * only while both fields hold text. A click compares the input with the stored identity, then
 * opens the pay password setting route in FORGOT mode with the name and ID, and closes this page.
 */
package com.telrilor.wallet.password;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.keyboard.IDCardKeyboardView;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.WalletConstant;
import com.telrilor.wallet.password.mvp.authenticate.AuthenticateModel;
import com.telrilor.wallet.password.mvp.authenticate.AuthenticatePresenter;
import com.telrilor.wallet.password.mvp.authenticate.IAuthenticateContact;

/**
 * 本人身份认证
 */

public class WalletForgotAuthenticateActivity extends CommonActivity<AuthenticateModel, AuthenticatePresenter> implements IAuthenticateContact.AuthenticateV {

    private EditText et_name, et_idcard;
    private TextView tv_phone, btnNext;
    private IDCardKeyboardView key_board;
    /**
     * Stays null until showAuthInfoView stores it; until then onClick ignores the next button,
     * because there is nothing to compare the input against.
     */
    private VerifiedBean verifiedBean;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_forgot_password;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("验证本人身份");
        et_name = activity.findViewById(R.id.et_name);
        et_idcard = activity.findViewById(R.id.et_idcard);
        tv_phone = activity.findViewById(R.id.tv_phone);
        btnNext = activity.findViewById(R.id.bt_bind);
        key_board = activity.findViewById(R.id.key_board);

        btnNext.setOnClickListener(this);
        tv_phone.setText(GlobalUser.INSTANCE.getLoginMobile());

        // Keeps the system keyboard from opening on the ID field, so only the custom keyboard
        // types into it. setShowSoftInputOnFocus needs API 21 (LOLLIPOP); older devices, and any
        // failure, fall back to TYPE_NULL.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                et_idcard.setShowSoftInputOnFocus(false);
            } else {
                et_idcard.setInputType(InputType.TYPE_NULL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            et_idcard.setInputType(InputType.TYPE_NULL);
        }

        key_board.setOnKeyListener(new IDCardKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String value) {
                try {
                    // Inserts at the cursor rather than appending, so a digit can be corrected
                    // mid-string: with the cursor at 3 in "110105", typing "X" gives "110X105".
                    int start = et_idcard.getSelectionStart();
                    Editable editable = et_idcard.getText();
                    editable.insert(start, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDelete() {
                try {
                    int start = et_idcard.getSelectionStart();
                    Editable editable = et_idcard.getText();
                    // Removes the character just before the cursor; at position 0 there is nothing
                    // to the left, so the key does nothing.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        et_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Hides the system keyboard when the ID field gains focus, so the custom
                    // keyboard does not appear on top of it.
                    KeyboardHelper.hideSoftKeyboard(WalletForgotAuthenticateActivity.this, et_name);
                    key_board.setVisibility(View.VISIBLE);
                } else {
                    key_board.setVisibility(View.GONE);
                }
            }
        });
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The name field uses the system keyboard, so the custom ID keyboard is hidden
                    // when it gains focus.
                    key_board.setVisibility(View.GONE);
                }
            }
        });
        et_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields' watchers call checkEnable, so the button state follows every edit
                // in either field.
                checkEnable();
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnable();
            }
        });
    }

    @Override
    public void initData(Context context) {
        // The identity used for comparison is stored by showAuthInfoView; until it is set, the
        // next button does nothing.
        mPresenter.getAuthInfo();
    }

    @Override
    public void showAuthInfoView(VerifiedBean bean) {
        this.verifiedBean = bean;

        // Posting defers the call until the view is attached and laid out, so the keyboard can
        // open against a ready window.
        et_name.post(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showWindow(WalletForgotAuthenticateActivity.this, et_name);
            }
        });
    }

    /**
     * Both values are trimmed, so whitespace-only input keeps the button disabled.
     */
    public void checkEnable() {
        String name = et_name.getText().toString().trim();
        String idCard = et_idcard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(name)) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnNext) {
            // Tapping before the identity has loaded is ignored with no message.
            if (verifiedBean == null) {
                return;
            }
            String name = et_name.getText().toString().trim();
            String idCard = et_idcard.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastLibUtils.show("请输入完整姓名");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ToastLibUtils.show("请输入证件号");
                return;
            }

            // The name must match exactly, including case and inner spaces, after the input is
            // trimmed.
            if (!name.equals(verifiedBean.getRealName())) {
                ToastLibUtils.show("用户信息不相符,请重新输入");
                return;
            }

            // The ID is compared ignoring case, so a typed "x" matches a stored "X".
            if (!idCard.equalsIgnoreCase(verifiedBean.getCertificateNo())) {
                ToastLibUtils.show("用户信息不相符,请重新输入");
                return;
            }

            // The verified name and ID go to the setting page, which passes them on to the SMS
            // code step in FORGOT mode.
            Bundle bundle = new Bundle();
            bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_FORGOT);
            bundle.putString("WALLET_SETTING_PWD_NAME", name);
            bundle.putString("WALLET_SETTING_PWD_ID_NUMBER", idCard);
            JumpUtils.toActivity("lyf://paypasswordsetting", bundle);
            // Closes this page so going back from the password setting does not return to identity
            // verification.
            finish();
        }
    }

    @Override
    public void onNetStart(String event, String desc) {
        super.onNetStart(event, desc);
        // Shows the loading indicator for every network call that starts on this page.
        showLoading();
    }

}
