/*
 * Collects the phone number for a password reset or change and requests the matching SMS code. The
 * intent's verification_type picks the mode: 2 by default, or 3. The mode sets the title, the
 * captcha type that is sent (2 or 4) and the type passed to the code screen after the presenter
 * reports success. The field is restored from the "login_mobile" preference. Each edit writes the
 * space-free digits back once there are at least 11, so later steps can read the number from that
 * key.
 */
package com.telrilor.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.mvp.LoginModel;
import com.telrilor.login.mvp.LoginPresenter;
import com.telrilor.login.utils.PhoneTextWatcher;
import com.telrilor.login2.R;

/**
 * 忘记密码输入手机号的界面
 */
public class LoginForgetPWDActivity extends BaseLoginActivity<LoginModel, LoginPresenter> implements TextWatcher {

    ImageView iv_back, iv_clear_phone;
    TextView btn_get_code;
    EditText ed_phone;
    //标志 是忘记密码(2)还是修改密码(3)
    private int operateType = 2;

    @Override
    public int bindLayout() {
        return R.layout.login2_forget_input_phone_activity;
    }

    @Override
    public void initView(Activity activity) {
        setTitleBarBgTransparent();
        setTitleLineGone(View.GONE);
        ed_phone = activity.findViewById(R.id.ed_phone);
        iv_clear_phone = activity.findViewById(R.id.iv_clear_phone);
        //点击事件
        btn_get_code = activity.findViewById(R.id.btn_get_code);
        btn_get_code.setOnClickListener(this);
        iv_clear_phone.setOnClickListener(this);
        //设置手机号输入格式 中间有空格
        PhoneTextWatcher.bind(ed_phone, 9999);

        ed_phone.addTextChangedListener(this);
        // Mode flag; 2 and 3 are the only values this screen maps to a title and a captcha type.
        operateType = getIntent().getIntExtra("verification_type", 2);
        String phone = PreferencesUtils.getString("login_mobile");
        // Setting the saved number fires afterTextChanged, so the clear icon and the button
        // reflect it as soon as the screen opens.
        ed_phone.setText(phone);

        if (operateType == 2) {
            setTitleText("忘记密码");
        } else if (operateType == 3) {
            setTitleText("修改密码");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_clear_phone) {
            if (ed_phone == null) {
                return;
            }
            ed_phone.setText("");
        } else if (v == btn_get_code) {
            if (mPresenter == null) {
                return;
            }
            if (ed_phone == null) {
                return;
            }
            // Separator spaces are removed; an empty result shows a prompt and sends nothing.
            // There is no agreement checkbox to pass on this screen.
            String phone = ed_phone.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(phone)) {
                ToastLibUtils.show("请输入手机号");
                return;
            }
            setOperateType(0);
            VerificationParams params = new VerificationParams();
            params.setMobile(phone);
            // Mode 2 maps to captcha type "2" and mode 3 maps to type "4".
            if (operateType == 2) {
                //忘记密码 type=2
                params.setCaptchaType("2");
            } else if (operateType == 3) {
                //修改密码 type= 4
                params.setCaptchaType("4");
            }
            mPresenter.sendSmsCode(params);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {

            String phone = editable.toString().replace(" ", "");
            if (editable.length() > 0) {
                iv_clear_phone.setVisibility(View.VISIBLE);
            } else {
                iv_clear_phone.setVisibility(View.GONE);
            }
            // Fewer than 11 digits clears the stored number and disables the button; otherwise the
            // digits are saved and the button is enabled.
            if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                PreferencesUtils.putString("login_mobile", "");
                btn_get_code.setEnabled(false);
                return;
            }
            PreferencesUtils.putString("login_mobile", editable.toString().replace(" ", ""));
            btn_get_code.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void sendSMSCodeSuccess() {
        super.sendSMSCodeSuccess();
        //跳转到验证码界面
        Bundle bundle = new Bundle();
        // The mode is forwarded as verification_type, the same key LoginUpdatePWDActivity reads,
        // where 2 selects the reset call.
        bundle.putInt("verification_type", operateType);
        GIOSourcePageInfo gIOSourcePageInfo = new GIOSourcePageInfo("登录","","","APP","获取验证码");
        bundle.putParcelable("GIO_DATA", gIOSourcePageInfo);
        JumpUtils.toActivity("lyf://verificaltion", bundle);
    }
}
