/*
 * Screen that verifies a new device by SMS. It reads the phone number and verify ticket from the
 * launching intent and shows the number in spaced groups. Tapping the get-code button opens a
 * captcha dialog, and once that passes, the presenter sends the device SMS with the ticket. When
 * sendSMSCodeSuccess arrives, the screen routes to the code-entry page with type 4, the phone
 * number and the ticket. Because it extends the base class, a later successful login finishes it
 * along with the other login screens.
 */
package com.telrilor.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.login.fragment.DeviceCaptchaDialog;
import com.telrilor.login.mvp.LoginModel;
import com.telrilor.login.mvp.LoginPresenter;

public class DeviceVerificationActivity extends BaseLoginActivity<LoginModel, LoginPresenter> implements View.OnClickListener, DeviceCaptchaDialog.OnDeviceCaptchaListener {

    /**
     * These keys are shared with toDeviceVerification in the base class, which fills them in.
     */
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_ACCOUNT = "extra_account";
    public static final String EXTRA_VERIFY_TICKET = "extra_verify_ticket";
    private TextView tvPhone;
    private TextView btnGetCode;
    private String phone;
    private String account;
    private String verifyTicket;
    private DeviceCaptchaDialog mDeviceCaptchaDialog;

    @Override
    public int bindLayout() {
        return com.telrilor.login2.R.layout.login2_device_verification_activity;
    }

    @Override
    public void initView(Activity activity) {
        setTitleBarBgTransparent();
        setTitleLineGone(View.GONE);

        tvPhone = activity.findViewById(com.telrilor.login2.R.id.tv_phone);
        btnGetCode = activity.findViewById(com.telrilor.login2.R.id.btn_get_code);
        btnGetCode.setOnClickListener(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra(EXTRA_PHONE);
        account = intent.getStringExtra(EXTRA_ACCOUNT);
        verifyTicket = intent.getStringExtra(EXTRA_VERIFY_TICKET);
        // If the intent has no phone number, the one saved under the preference key login_mobile
        // is used.
        if (TextUtils.isEmpty(phone)) {
            phone = PreferencesUtils.getString("login_mobile");
        }
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(splitMobile(phone));
        }

        // Setting the send type means a confirmed image captcha from the base dialog re-sends the
        // SMS code request.
        setOperateType(VERIFICATION_TYPE_SEND);
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this screen's own dialog is handled here; super.onDestroy already closed the image
        // dialog and removed this screen from the shared list.
        if (mDeviceCaptchaDialog != null && mDeviceCaptchaDialog.isAdded()) {
            mDeviceCaptchaDialog.dismissAllowingStateLoss();
            mDeviceCaptchaDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnGetCode) {
            // 点击获取验证码按钮
            if (TextUtils.isEmpty(phone)) {
                ToastLibUtils.show("手机号不能为空");
                return;
            }
            if (mPresenter == null) {
                return;
            }
            showDeviceCaptchaDialog();
        }
    }

    private void showDeviceCaptchaDialog() {
        try {
            // The dialog instance is reused across taps and shown only when it is not already
            // added.
            if (mDeviceCaptchaDialog == null) {
                mDeviceCaptchaDialog = new DeviceCaptchaDialog();
            }
            mDeviceCaptchaDialog.setOnDeviceCaptchaListener(this);
            if (!mDeviceCaptchaDialog.isAdded()) {
                mDeviceCaptchaDialog.show(getSupportFragmentManager(), "DeviceCaptchaDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCaptchaVerified() {
        // The ticket is null when the intent had none, and it is passed on unchanged.
        if (mPresenter != null) {
            mPresenter.sendDeviceVerifySms(verifyTicket);
        }
    }

    @Override
    public void sendSMSCodeSuccess() {
        Bundle bundle = new Bundle();
        // The stored phone number and ticket go to the code-entry page so it can finish the device
        // check.
        bundle.putInt("verification_type", 4);
        bundle.putString("user_mobile", phone);
        bundle.putString(EXTRA_VERIFY_TICKET, verifyTicket);
        JumpUtils.toActivity("lyf://verificaltion", bundle);
    }

    /**
     * Puts a space after the 3rd and 7th characters, so "13812345678" becomes "138 1234 5678" and
     * "1234" becomes "123 4". An empty input, or any exception, gives "".
     */
    public String splitMobile(String s) {
        try {
            if (TextUtils.isEmpty(s)) return "";
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < s.length(); j++) {
                sb.append(s.charAt(j));
                if (j == 2 || j == 6) {
                    sb.append(" ");
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
