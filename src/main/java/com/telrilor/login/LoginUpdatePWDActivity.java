/*
 * Takes a new password twice and submits it, either as a reset or as a password set, together with
 * the mobile number and SMS code gathered on earlier screens. The mobile comes from the
 * "login_mobile" preference written by the phone-entry screens, and the code comes from the
 * "verification_code" extra. A verification_type of 2, or no value at all, selects resetPassword;
 * any other value selects setPassword. Each field has a clear icon shown only while it holds text,
 * and an eye icon that toggles between plain and masked input. Results return through
 * resetPwdSuccess, which routes to phone verification, or through setPwdSuccess, which calls
 * exitLogin.
 */
package com.telrilor.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.mvp.LoginModel;
import com.telrilor.login.mvp.LoginPresenter;
import com.telrilor.login2.R;

/***
 * 输入密码页面
 */
public class LoginUpdatePWDActivity extends BaseLoginActivity<LoginModel, LoginPresenter> {

    private ImageView iv_back, iv_clear_pwd, iv_clear_pwd_again, iv_eye_status, iv_eye_status_again;
    private EditText ed_pwd_first, ed_pwd_again;
    private TextView btn_login;


    /**
     * Value of the "login_mobile" preference when the screen opens; the phone screens in this code
     * either write digits there or blank it.
     */
    private String mobile;
    private String verification_code;
    /**
     * True when verification_type is 2 or missing; doAction uses it to choose resetPassword over
     * setPassword.
     */
    private boolean isRestPwd; //是否是重置密码
    /**
     * Track the eye toggles. Both start false, so the first tap switches a field to visible text.
     */
    private boolean showPwd;
    private boolean showPwdAgain;

    @Override
    public int bindLayout() {
        return R.layout.login2_update_pwd_activity;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("修改密码");
        setTitleBarBgTransparent();
        setTitleLineGone(View.GONE);
        iv_clear_pwd = activity.findViewById(R.id.iv_clear_pwd);
        iv_clear_pwd_again = activity.findViewById(R.id.iv_clear_pwd_again);
        ed_pwd_first = activity.findViewById(R.id.ed_pwd_first);
        ed_pwd_again = activity.findViewById(R.id.ed_pwd_again);
        btn_login = activity.findViewById(R.id.btn_login);
        iv_eye_status = activity.findViewById(R.id.iv_eye_status);
        iv_eye_status_again = activity.findViewById(R.id.iv_eye_status_again);

        iv_clear_pwd.setOnClickListener(this);
        iv_clear_pwd_again.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_eye_status.setOnClickListener(this);
        iv_eye_status_again.setOnClickListener(this);
        mobile = PreferencesUtils.getString("login_mobile");
        verification_code = getIntent().getStringExtra("verification_code");
        if (getIntent().getIntExtra("verification_type", 2) == 2) {
            isRestPwd = true;
        } else {
            isRestPwd = false;
        }
        // The clear icon follows the field length only; nothing here enables or disables the
        // submit button.
        ed_pwd_first.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_clear_pwd.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_pwd.setVisibility(View.GONE);
                }

            }
        });
        ed_pwd_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_clear_pwd_again.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_pwd_again.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_clear_pwd) {
            ed_pwd_first.setText("");
        } else if (v == iv_clear_pwd_again) {
            ed_pwd_again.setText("");
        } else if (v == iv_eye_status) { //显示or隐藏密码
            changePwdVisible();
        } else if (v == iv_eye_status_again) {
            changePwdVisibleAgain();
        } else if (v == btn_login) {
            // Spaces are removed from both entries before comparing, so "ab c" and "abc" count as
            // equal. Only a mismatch stops submission.
            String first = ed_pwd_first.getText().toString().replace(" ", "");
            String again = ed_pwd_again.getText().toString().trim().replace(" ", "");
            if (!first.equals(again)) {
                ToastLibUtils.show("两次输入的密码不一致");
                return;
            }
            //请求接口
            doAction(first, again);
        }
    }

    /**
     * 隐藏或显示密码
     */
    private void changePwdVisible() {
        // The flag is flipped first and then applied, so showPwd always names the state now on
        // screen.
        showPwd = !showPwd;
        if (showPwd) {
            //textview显示成文本
            ed_pwd_first.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eye_status.setImageResource(R.drawable.login2_icon_eye_open);
        } else {
            //设置密码
            ed_pwd_first.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            //设置图片
            iv_eye_status.setImageResource(R.drawable.login2_icon_eye_close);

        }
        // Changing the input type can move the cursor, so it is put back at the end of any
        // existing text; an empty field is skipped.
        String pwd = ed_pwd_first.getText().toString();
        try {
            if (!TextUtils.isEmpty(pwd)) {
                ed_pwd_first.setSelection(pwd.length());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏或显示二次密码
     */
    private void changePwdVisibleAgain() {
        // Same toggle as changePwdVisible, applied to the confirmation field with its own flag and
        // icon.
        showPwdAgain = !showPwdAgain;
        if (showPwdAgain) {
            //textview显示成文本
            ed_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            //设置图片
            iv_eye_status_again.setImageResource(R.drawable.login2_icon_eye_open);
        } else {
            //设置密码
            ed_pwd_again.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            //设置图片
            iv_eye_status_again.setImageResource(R.drawable.login2_icon_eye_close);
        }
        String pwd = ed_pwd_again.getText().toString();
        try {
            if (!TextUtils.isEmpty(pwd)) {
                ed_pwd_again.setSelection(pwd.length());
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard, then sends the same four values (mobile, password, confirmation and
     * code) to one of two presenter calls chosen by isRestPwd. Any exception is caught and
     * printed, so a failure here sends nothing and shows nothing to the user.
     */
    private void doAction(String first, String again) {
        try {
            StringUtils.hideSoftInput(ed_pwd_again);
            VerificationParams params = new VerificationParams();
            if (isRestPwd) {
                params.setMobile(mobile);
                params.setPassword(first);
                params.setConfirmPassword(again);
                params.setCaptchaCode(verification_code);
                mPresenter.resetPassword(params);
            } else {
                params.setMobile(mobile);
                params.setPassword(first);
                params.setConfirmPassword(again);
                params.setCaptchaCode(verification_code);
                mPresenter.setPassword(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String url, String funUrl) {
        super.onNetStart(url, funUrl);
        showLoading();
    }

    /**
     * After a reset the user must sign in again. FORCE_COMMON true is passed to the phone-number
     * verify route, with tracking info naming this page and its confirm action.
     */
    @Override
    public void resetPwdSuccess() {
        //重置密码成功 重新登录
        ToastLibUtils.show("密码设置成功，请重新登录");
        //设置密码成功 跳转登录页
        Bundle bundle = new Bundle();
        bundle.putBoolean("FORCE_COMMON", true);
        GIOSourcePageInfo GIO_DATA = new GIOSourcePageInfo("设置密码","","","APP","确认");
        bundle.putParcelable("GIO_DATA", GIO_DATA);
        JumpUtils.toActivity("lyf://phonenumberverify", bundle);
    }

    /**
     * Setting a password ends the current session through exitLogin instead of routing to sign-in.
     */
    @Override
    public void setPwdSuccess() {
        exitLogin();
    }

    @Override
    public void initData(Context context) {

    }
}
