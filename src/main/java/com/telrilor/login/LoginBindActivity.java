/*
 * Collects the phone number to bind to an account and requests a bind-type SMS code for it. The
 * launching intent must carry a non-empty "ut" token, or the screen closes at once. The token is
 * only held here and is passed on to the verification route once the presenter reports that the
 * code was sent. The phone field is restored from the "login_mobile" preference and written back
 * to it on every edit, so later screens that read the same key see the number. The get-code button
 * stays disabled until at least 11 digits are entered. The privacy line is one string with three
 * clickable agreement spans, and each span opens a web page.
 */
package com.telrilor.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.mvp.LoginModel;
import com.telrilor.login.mvp.LoginPresenter;
import com.telrilor.login.utils.PhoneTextWatcher;
import com.telrilor.login2.R;

/***
 * 绑定手机 输入手机号界面
 */
public class LoginBindActivity extends BaseLoginActivity<LoginModel, LoginPresenter> implements TextWatcher {

    private ImageView iv_back, iv_clear_phone;
    private TextView btn_get_code;
    private EditText ed_phone;
    /**
     * Token from the "ut" extra; it is required, checked in initView and forwarded unchanged in
     * sendSMSCodeSuccess.
     */
    private String user_token;
    private TextView tv_privacy_title;
    private CheckBox cb_privacy;

    @Override
    public int bindLayout() {
        return R.layout.login2_bind_input_phone_activity;
    }

    @Override
    public void initView(Activity activity) {
        setOperateType(0);
        user_token = getIntent().getStringExtra("ut");
        // Without a token the bind flow cannot continue, and the return stops before any view
        // lookup, so the view fields stay null for this finishing instance.
        if (TextUtils.isEmpty(user_token)) {
            LogUtilsLib.e("userToken 为空");
            finish();
            return;
        }
        tv_privacy_title = activity.findViewById(R.id.tv_privacy_title);
        cb_privacy = activity.findViewById(R.id.cb_privacy);
        ed_phone = activity.findViewById(R.id.ed_phone);
        iv_clear_phone = activity.findViewById(R.id.iv_clear_phone);
        btn_get_code = activity.findViewById(R.id.btn_get_code);
        iv_back = activity.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        iv_clear_phone.setOnClickListener(this);
        //设置手机号输入格式 中间有空格
        PhoneTextWatcher.bind(ed_phone, 9999);
        ed_phone.addTextChangedListener(this);
        String phone = PreferencesUtils.getString("login_mobile");
        // The watcher is attached before the saved number is set, so this setText runs
        // afterTextChanged. The clear icon and button state then match the restored value rather
        // than the layout defaults.
        ed_phone.setText(phone);
        setSpannableText();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_back) {
            finish();
        } else if (v == iv_clear_phone) {
            ed_phone.setText("");
        } else if (v == btn_get_code) {
            // If the presenter is absent, the click is ignored instead of failing.
            if (mPresenter == null) {
                return;
            }
            // Strips the separator spaces so only digits go into the request, e.g. "138 1234 5678"
            // becomes "13812345678".
            String phone = ed_phone.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(phone)) {
                ToastLibUtils.show("请输入手机号");
                return;
            }
            // The agreement box must be ticked; otherwise a prompt is shown and no request is
            // sent.
            if (!cb_privacy.isChecked()) {
                ToastLibUtils.show(R.string.login2_proxy_text);
                return;
            }
            VerificationParams params = new VerificationParams();
            params.setMobile(phone);
            //发送短信类型 7绑定手机号
            params.setCaptchaType("7");
            // Success comes back through sendSMSCodeSuccess, which moves on to the code screen.
            mPresenter.sendSmsCode(params);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs on every edit, including the one made by setText in initView and the one made by the
     * clear button. The clear icon follows the raw length, spaces included, while the button and
     * the stored number follow the space-free digits.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        try {
            String phone = editable.toString().replace(" ", "");
            if (editable.length() > 0) {
                iv_clear_phone.setVisibility(View.VISIBLE);
            } else {
                iv_clear_phone.setVisibility(View.GONE);
            }
            // Fewer than 11 digits disables the button and blanks the saved number, so a partial
            // entry is never left in "login_mobile". At 11 or more digits, e.g. "13812345678", the
            // button is enabled and the digits are stored.
            if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                btn_get_code.setEnabled(false);
                PreferencesUtils.putString("login_mobile", "");
                return;
            }
            btn_get_code.setEnabled(true);

            PreferencesUtils.putString("login_mobile", editable.toString().replace(" ", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {

    }

    /**
     * Builds the agreement sentence with three ClickableSpans whose offsets index into the literal
     * text. The lead-in is 12 characters, so the first title covers 12 to 19, the second 20 to 26
     * and the third 27 to 36; each end is exclusive and each range skips the separator between
     * titles. If the sentence is edited, these offsets must be recomputed, or setSpan can throw
     * for a range past the end. The outer catch swallows that exception and the text is left
     * unset.
     */
    public void setSpannableText() {
        try {
            SpannableString spannableString = new SpannableString("我已认真阅读、理解并同意悦品汇用户协议、用户隐私协议、嘉乐汇推客用户协议");
            // Each span opens its own agreement page in the in-app web view.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        JumpUtils.toWebActivity(LoginBindActivity.this, "https://m.shop.example/view/h5/article/1003025700000016.html?hideHeader=1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Applies the default link styling from super first, then overrides it with
                    // the main color and no underline.
                    super.updateDrawState(ds);
                    try {
                        ds.setColor(ContextCompat.getColor(LoginBindActivity.this, R.color.mainColor));
                        ds.setUnderlineText(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 12, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        JumpUtils.toWebActivity(LoginBindActivity.this, "https://m.shop.example/view/h5/article/1420347790532608.html?hideHeader=1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    try {
                        ds.setColor(ContextCompat.getColor(LoginBindActivity.this, R.color.mainColor));
                        ds.setUnderlineText(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        JumpUtils.toWebActivity(LoginBindActivity.this, "https://m.shop.example/view/h5/article/1711224578084864.html?hideHeader=1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    try {
                        ds.setColor(ContextCompat.getColor(LoginBindActivity.this, R.color.mainColor));
                        ds.setUnderlineText(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 27, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 开始响应点击事件
            tv_privacy_title.setMovementMethod(LinkMovementMethod.getInstance());
            // 去除点击后的背景色
            tv_privacy_title.setHighlightColor(0);
            tv_privacy_title.setText(spannableString);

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
     * The token is handed on only after the code has been sent, together with verification_type 1.
     * Tracking info naming this page and the get-code action is attached as the source.
     */
    @Override
    public void sendSMSCodeSuccess() {
        super.sendSMSCodeSuccess();
        //跳转到验证码界面
        Bundle bundle = new Bundle();
        bundle.putString("ut", user_token);
        bundle.putInt("verification_type", 1);
        GIOSourcePageInfo gIOSourcePageInfo = new GIOSourcePageInfo("绑定手机","","","APP","获取验证码");
        bundle.putParcelable("GIO_DATA", gIOSourcePageInfo);
        JumpUtils.toActivity("lyf://verificaltion", bundle);
    }
}
