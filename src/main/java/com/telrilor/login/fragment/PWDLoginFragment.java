/*
 * Shows and drives the password login form: a phone field and a password field, each with a clear
 * icon, a show/hide toggle for the password, a link to the forget-password page, and a login
 * button. Both text watchers keep the clear icons in step, save the space-free phone number under
 * the "login_mobile" preference and recompute whether the button is enabled. On submit, the inputs
 * are checked, LoginActivity's privacy check is run, and account and password are passed to the
 * activity's presenter through accountLogin. The same preference key is read and written by
 * SMSLoginFragment, so a number typed in either form carries over to the other.
 */
package com.telrilor.login.fragment;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.login.BaseLoginActivity;
import com.telrilor.login.LoginActivity;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.mvp.LoginContract;
import com.telrilor.login.utils.PhoneTextWatcher;
import com.telrilor.login2.R;

import java.util.HashMap;
import java.util.Map;

public class PWDLoginFragment extends CommonFragment implements View.OnClickListener {

    TextView tv_sms_login;
    EditText ed_phone;
    EditText ed_pwd;
    ImageView iv_clear_phone;
    ImageView iv_clear_pwd;
    ImageView iv_eye_status;
    TextView tv_forget;
    TextView btn_login;
    /**
     * Holds the password visibility state; it starts false because the field begins masked, and it
     * flips on each eye-icon click.
     */
    boolean showPwd;

    @Override
    public int bindLayout() {
        return R.layout.login2_pwd_login_fragment;
    }

    @Override
    public void initView(View view) {
        // Only a BaseLoginActivity host is told the operate type; any other host skips this step.
        if (getActivity() instanceof BaseLoginActivity) {
            ((BaseLoginActivity) getActivity()).setOperateType(2);
        }
        tv_sms_login = view.findViewById(R.id.tv_sms_login);
        ed_phone = view.findViewById(R.id.ed_phone);
        ed_pwd = view.findViewById(R.id.ed_pwd);
        iv_clear_phone = view.findViewById(R.id.iv_clear_phone);
        iv_clear_pwd = view.findViewById(R.id.iv_clear_pwd);
        iv_eye_status = view.findViewById(R.id.iv_eye_status);
        tv_forget = view.findViewById(R.id.tv_forget);
        btn_login = view.findViewById(R.id.btn_login);
        tv_sms_login.setOnClickListener(this);
        iv_clear_phone.setOnClickListener(this);
        iv_clear_pwd.setOnClickListener(this);
        iv_eye_status.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        // Only the login button is wrapped in ViewClickProxy, so its clicks pass through that
        // proxy before reaching onClick; the other views call onClick directly.
        btn_login.setOnClickListener(new ViewClickProxy(this));
        PhoneTextWatcher.bind(ed_phone, 9999);
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty phone field hides the clear icon and stores an empty number, so a
                // number the user cleared is not restored next time.
                if (TextUtils.isEmpty(editable)) {
                    iv_clear_phone.setVisibility(View.GONE);
                    PreferencesUtils.putString("login_mobile", "");
                } else {
                    iv_clear_phone.setVisibility(View.VISIBLE);
                    // Spaces are stripped before saving, so "123 4567 8901" is stored as
                    // "12345678901".
                    PreferencesUtils.putString("login_mobile", editable.toString().replace(" ", ""));
                }
                changeLoginButtonState();
            }
        });
        ed_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    iv_clear_pwd.setVisibility(View.GONE);
                } else {
                    iv_clear_pwd.setVisibility(View.VISIBLE);
                }
                changeLoginButtonState();
            }
        });
        // The watchers are attached before the saved number is set, so this setText fires them:
        // the clear icon shows and the button state is recomputed for the restored number.
        String mobile = PreferencesUtils.getString("login_mobile");
        ed_phone.setText(mobile);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view == tv_sms_login) {
            if (getActivity()!=null &&getActivity() instanceof LoginActivity){
                ((LoginActivity)getActivity()).changeLoginType(1);
            }
        } else if (view == iv_clear_phone) {
            ed_phone.setText("");
        } else if (view == iv_clear_pwd) {
            ed_pwd.setText("");
        } else if (view == iv_eye_status) {
            changePwdVisible();
        } else if (view == tv_forget) {
            gioForgetClick();
            JumpUtils.toActivity("lyf://forgetpassword");
        } else if (view == btn_login) {
            gioLoginClick();

            // The keyboard is hidden and focus is cleared before validation, so this also happens
            // when a toast ends the click early.
            StringUtils.hideSoftInput(ed_pwd);
            ed_pwd.clearFocus();

            String phone = ed_phone.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(phone)) {
                ToastLibUtils.show("请输入手机号");
                return;
            }
            // Spaces are removed from the password too, so a password made only of spaces counts
            // as empty and gets the toast.
            String pwd = ed_pwd.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(pwd)) {
                ToastLibUtils.show("请输入密码");
                return;
            }
            // Login is sent only when the host is LoginActivity and checkPrivacy returns true; on
            // a false result the click ends here with nothing sent.
            if (getActivity() instanceof LoginActivity) {
                if (!((LoginActivity) getActivity()).checkPrivacy()) {
                    return;
                }
                VerificationParams params = new VerificationParams();
                params.setAccount(phone);
                params.setPassword(pwd);
                if (((LoginActivity) getActivity()).mPresenter instanceof LoginContract.LoginP) {
                    ((LoginActivity) getActivity()).mPresenter.accountLogin(params);
                }
            }
        }
    }

    private void changePwdVisible() {
        // Flipped first, so the branch below applies the new state: true shows the text with the
        // open-eye icon, false masks it with the closed-eye icon.
        showPwd = !showPwd;
        if (showPwd) {
            ed_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eye_status.setImageResource(R.drawable.login2_icon_eye_open);
        } else {
            ed_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_eye_status.setImageResource(R.drawable.login2_icon_eye_close);
        }
        // Changing the input type can move the cursor, so it is put back at the end of any
        // existing text; an empty field is skipped.
        String pwd = ed_pwd.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            ed_pwd.setSelection(pwd.length());
        }
    }

    private void changeLoginButtonState() {
        try {
            String phone = ed_phone.getText().toString().replace(" ", "");
            // Enabled only when the space-free phone has at least 11 characters and the password
            // is non-empty; "123 4567 890" strips to 10 characters and leaves the button disabled.
            if (TextUtils.isEmpty(phone) || phone.length() < 11 || TextUtils.isEmpty(ed_pwd.getText().toString())) {
                btn_login.setEnabled(false);
            } else {
                btn_login.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the account-login tracking event through GrowingIOUtils.growingOne, with the
     * source-page data merged into the custom variables; any failure is printed and never stops
     * the click that triggered it.
     */
    private void gioLoginClick() {
        try {
            Map<String, String> customEvar = new HashMap<>();
            customEvar.put("flowArea_var", "APP账号类型登录ICON");
            customEvar.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPDLzhanghaodl", customEvar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gioForgetClick() {
        try {
            Map<String, String> customEvar = new HashMap<>();
            customEvar.put("flowArea_var", "APP账号登录忘记密码ICON");
            customEvar.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPDLwangjimima", customEvar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
