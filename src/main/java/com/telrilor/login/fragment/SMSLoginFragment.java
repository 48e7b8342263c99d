/*
 * Shows and drives the SMS login form: one phone field with a clear icon, a get-code button, and a
 * link that switches the host LoginActivity to password login. The fragment is its own text
 * watcher, enabling the button only for a space-free number of at least 11 characters and saving
 * that number under the "login_mobile" preference, which PWDLoginFragment also reads and writes.
 * The get-code click checks the number and the activity's privacy check, then asks the presenter
 * to send the code through sendSmsCode. Each callback catches and prints its exceptions, so a
 * failure never reaches the caller.
 */
package com.telrilor.login.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.login.BaseLoginActivity;
import com.telrilor.login.LoginActivity;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.mvp.LoginContract;
import com.telrilor.login.utils.PhoneTextWatcher;
import com.telrilor.login2.R;

import java.util.HashMap;
import java.util.Map;

public class SMSLoginFragment extends CommonFragment implements View.OnClickListener, TextWatcher {
    TextView btn_get_code;
    TextView tv_pwd_login;
    ImageView iv_clear_phone;
    EditText ed_phone;

    @Override
    public int bindLayout() {
        return R.layout.login2_sms_login_fragment;
    }

    @Override
    public void initView(View view) {
        try {
            if (getActivity() instanceof BaseLoginActivity) {
                ((BaseLoginActivity) getActivity()).setOperateType(0);
            }
            btn_get_code = view.findViewById(R.id.btn_get_code);
            tv_pwd_login = view.findViewById(R.id.tv_pwd_login);
            iv_clear_phone = view.findViewById(R.id.iv_clear_phone);
            ed_phone = view.findViewById(R.id.ed_phone);
            tv_pwd_login.setOnClickListener(this);
            btn_get_code.setOnClickListener(new ViewClickProxy(this));
            iv_clear_phone.setOnClickListener(this);
            PhoneTextWatcher.bind(ed_phone, 9999);
            // The watcher is attached before the saved number is set, so restoring it also sets
            // the clear icon and the button state.
            ed_phone.addTextChangedListener(this);
            String mobile = PreferencesUtils.getString("login_mobile");
            ed_phone.setText(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        try {
            // Runs before the view is checked, so the tracking event is sent for every click this
            // listener receives, including clear and switch-type clicks.
            gioLoginClick();
            if (view == btn_get_code) {
                String phone = ed_phone.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(phone)) {
                    ToastLibUtils.show("请输入手机号");
                    return;
                }
                if (getActivity() instanceof LoginActivity) {
                    if (!((LoginActivity) getActivity()).checkPrivacy()) {
                        return;
                    }
                    VerificationParams params = new VerificationParams();
                    params.setMobile(phone);
                    // The mobile and captcha type go into VerificationParams; only the
                    // account-login call in PWDLoginFragment sets account and password.
                    params.setCaptchaType("3");
                    if (((LoginActivity) getActivity()).mPresenter instanceof LoginContract.LoginP) {
                        ((LoginActivity) getActivity()).mPresenter.sendSmsCode(params);
                    }
                }
            } else if (view == tv_pwd_login) {
                if (getActivity() != null && getActivity() instanceof LoginActivity) {
                    ((LoginActivity) getActivity()).changeLoginType(2);
                }
            } else if (view == iv_clear_phone) {
                ed_phone.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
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
            // The clear icon follows the raw text length, while the button check below uses the
            // space-free number.
            if (editable.length() > 0) {
                iv_clear_phone.setVisibility(View.VISIBLE);
            } else {
                iv_clear_phone.setVisibility(View.GONE);
            }
            // A number shorter than 11 characters disables the button and stores an empty value,
            // so only a full-length number is kept; "123 4567" saves nothing.
            if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                btn_get_code.setEnabled(false);
                PreferencesUtils.putString("login_mobile", "");
            } else {
                btn_get_code.setEnabled(true);
                PreferencesUtils.putString("login_mobile", editable.toString().replace(" ", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gioLoginClick() {
        try {
            Map<String, String> customEvar = new HashMap<>();
            customEvar.put("flowArea_var", "APP授权登录ICON");
            customEvar.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPDLshouquandengl", customEvar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
