/*
 * Handles the phone-number step of the register, forgot-password and change-password screens.
 * onCreate reads the "isfrom" extra, and in the forgot and modify modes it retitles the screen and
 * hides the rows that step does not use. It also loads the country-code list from a JSON asset and
 * marks the first entry checked. The send button checks the number, then asks validSMSSecruite
 * whether a code can be sent directly: it either requests the code or shows a verification popup.
 * Both paths end in go2Setting, which passes the shown zone prefix, the number and the mode on to
 * SettingPasswordActivity.
 */
package com.telrilor.app.activity.member.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.app.activity.member.info.AccountSafeActivity;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.CountryCodeBean;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.RecyclerPopWindowsUtils;
import com.telrilor.app.utils.StringUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ValidSMSSecruiteDialog;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.ClearEditText;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.telrilor.lyfframework.views.clickshow.ClickShowTextView;
import com.telrilor.lyfframework.views.screen.DetectSoftInputFrameLayout;
import com.umaman.telrilor.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import rx.functions.Action1;

public class RegisterActivity extends ActionBarActivity {

    /**
     * Extra keys under which go2Setting stores the zone prefix text and the phone number for
     * SettingPasswordActivity.
     */
    public static String ZOEN = "ZONE";
    public static String PHONE = "PHONE_400";
    @Bind(R.id.img_circle)
    SimpleDraweeView mImgCircle;
    @Bind(R.id.common_tv_horizontal_number_5)
    TextView mCommonTvHorizontalNumber5;
    @Bind(R.id.common_lllayout_horizontal_number_5)
    LinearLayout mCommonLllayoutHorizontalNumber5;
    @Bind(R.id.common_edit_horizontal_number_1)
    ClearEditText mCommonEditHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_1)
    LinearLayout mCommonLllayoutHorizontalNumber1;
    @Bind(R.id.common_edit_horizontal_number_2)
    ClearEditText mCommonEditHorizontalNumber2;
    @Bind(R.id.common_img_horizontal_number_1)
    ImageView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_2)
    LinearLayout mCommonLllayoutHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_6)
    TextView mCommonTvHorizontalNumber6;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_3)
    LinearLayout mCommonLllayoutHorizontalNumber3;
    @Bind(R.id.common_edit_horizontal_number_3)
    ClearEditText mCommonEditHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_4)
    LinearLayout mCommonLllayoutHorizontalNumber4;
    @Bind(R.id.common_tv_horizontal_number_3)
    ClickShowTextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_7)
    TextView mCommonTvHorizontalNumber7;
    @Bind(R.id.common_tv_horizontal_number_4)
    ClickShowTextView mCommonTvHorizontalNumber4;
    @Bind(R.id.ll_wechat)
    ClickShowLinearLayout mLlWechat;
    @Bind(R.id.ll_qq)
    ClickShowLinearLayout mLlQq;
    @Bind(R.id.ll_include)
    LinearLayout mLlInclude;
    @Bind(R.id.common_fllayout_horizontal_number_1)
    DetectSoftInputFrameLayout mCommonFllayoutHorizontalNumber1;
    /**
     * The "isfrom" mode. It is never null because onCreate prefixes it with "", so a missing extra
     * becomes the text "null" and matches neither mode.
     */
    private String mStringExtra;
    /**
     * Shared by onCreate, the picker and its callback. isCheck marks the current choice. It is
     * null when the asset could not be read.
     */
    private List<CountryCodeBean> mCountryCodeBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        // Binding must come after setContentView, or the lookups would find no views to assign.
        ButterKnife.bind(this);

        mStringExtra = "" + getIntent().getStringExtra("isfrom");

        // The forgot and modify modes hide the same views and relabel the same button; only the
        // title differs. Any other mode keeps the full layout.
        if (mStringExtra.equals(LoginFragment.FROGET)) {
            getActionTitleBar().setTitle("忘记密码 1/2");
            mLlInclude.setVisibility(View.GONE);
            mCommonTvHorizontalNumber1.setText("发送验证码");
            mCommonLllayoutHorizontalNumber2.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber3.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber4.setVisibility(View.GONE);
            mCommonTvHorizontalNumber4.setVisibility(View.GONE);
        } else if (mStringExtra.equals(AccountSafeActivity.MODIFY)) {
            getActionTitleBar().setTitle("修改密码 1/2");
            mLlInclude.setVisibility(View.GONE);
            mCommonTvHorizontalNumber1.setText("发送验证码");
            mCommonLllayoutHorizontalNumber2.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber3.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber4.setVisibility(View.GONE);
            mCommonTvHorizontalNumber4.setVisibility(View.GONE);
        }
        // getCountryData returns null on an IOException, so the guard below stops a
        // NullPointerException while marking the default entry.
        mCountryCodeBean = getCountryData(this);
        if (mCountryCodeBean != null && mCountryCodeBean.size() > 0) {
            mCountryCodeBean.get(0).isCheck = true;
        }
    }

    @OnClick(R.id.common_tv_horizontal_number_3)
    public void sendSms() {
        // The number is checked before any dialog or request starts, so invalid input only shows a
        // toast.
        if (StringUtils.isMobileNO(mCommonEditHorizontalNumber1.getText().toString())) {
            BaseEntity baseEntity = new BaseEntity();
            // One body object serves both requests. The success callback mutates it, adding
            // bussinessType, before the second call.
            CommonBody commonLoginBody = new CommonBody();
            commonLoginBody.mobile = mCommonEditHorizontalNumber1.getText().toString();
            baseEntity.setBody(commonLoginBody);

            ProgressDialogUtils.showDialog(this, null);
            new Retrofit()
                    .create(Runabout.class)
                    .validSMSSecruite(baseEntity)
                    .onSuccess(validSmsEntity -> {
                        ProgressDialogUtils.cancleDialog();
                        // There are three outcomes: true sends the code directly, false opens the
                        // verification popup, and a null entity does nothing beyond closing the
                        // dialog.
                        if (validSmsEntity != null && validSmsEntity.is_secruite) {
                            commonLoginBody.bussinessType = "5";
                            // The number is read again from the field when the callback runs, so
                            // an edit made during the first request changes the number sent.
                            commonLoginBody.mobile = mCommonEditHorizontalNumber1.getText().toString();
                            baseEntity.setBody(commonLoginBody);
                            new Retrofit()
                                    .create(Runabout.class)
                                    .mobileVerifyCode(baseEntity)
                                    .onSuccess(response -> {
                                        ProgressDialogUtils.cancleDialog();
                                        UIUtils.showToastSafe("发送成功");
                                        // The mode is forwarded so the next screen knows which
                                        // flow it continues.
                                        go2Setting(mStringExtra);
                                    })
                                    .onFailure(new Action1<CallException>() {
                                        @Override
                                        public void call(CallException callException) {
                                            ProgressDialogUtils.cancleDialog();
                                            UIUtils.showToastSafe(callException.getErrorMessage());
                                        }
                                    })
                                    .execute();
                        } else if (validSmsEntity != null && !validSmsEntity.is_secruite) {
                            // The popup gets the same number and the same "5" used for the direct
                            // request, and runs go2Setting as its completion callback.
                            ValidSMSSecruiteDialog.popwindow(this, validSmsEntity,
                                    mCommonEditHorizontalNumber1.getText().toString(), "5",
                                    () -> {
                                        go2Setting(mStringExtra);
                                    });
                        }
                    })
                    .onFailure(new Action1<CallException>() {
                        @Override
                        public void call(CallException callException) {
                            // On failure the dialog is closed and the server's error message is
                            // shown as it stands.
                            ProgressDialogUtils.cancleDialog();
                            UIUtils.showToastSafe(callException.getErrorMessage());
                        }
                    }).execute();
        } else {
            UIUtils.showToastSafe("请输入正确的手机号码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the binder's unbind sets every one of them to null.
        ButterKnife.unbind(this);
    }

    // 同意txt
    private void setAgree() {
        // Builds "注册即视为同意《A》及《B》", where A and B are underlined clickable spans. Each span opens
        // LyfWebViewActivity with a URL read from preferences, or "" if none is stored.
        mCommonTvHorizontalNumber7.setVisibility(View.VISIBLE);
        mCommonTvHorizontalNumber7.setText("注册即视为同意《");
        SpannableString spann1 = new SpannableString("商城会员协议");
        // The span covers the whole string, from index 0 to its length, so the entire agreement
        // name reacts to taps.
        spann1.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, LyfWebViewActivity.class);
                intent.putExtra("title", "商城会员协议");
                intent.putExtra("url", PreferenceUtils.getString("registerurl", ""));
                intent.putExtra("isright", "isright");
                startActivity(intent);
            }
        }, 0, "商城会员协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spann2 = new SpannableString("爱伊仔乐园会员协议");
        spann2.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, LyfWebViewActivity.class);
                intent.putExtra("title", "爱伊仔乐园会员协议");
                intent.putExtra("url", PreferenceUtils.getString("aiyizairegisterurl", ""));
                intent.putExtra("isright", "isright");
                startActivity(intent);
            }
        }, 0, "爱伊仔乐园会员协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped span from being tinted.
        mCommonTvHorizontalNumber7.setHighlightColor(Color.TRANSPARENT);
        mCommonTvHorizontalNumber7.append(spann1);
        mCommonTvHorizontalNumber7.append("》及《");
        mCommonTvHorizontalNumber7.append(spann2);
        mCommonTvHorizontalNumber7.append("》");
        // Without LinkMovementMethod the ClickableSpans would draw but never receive clicks.
        mCommonTvHorizontalNumber7.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.common_lllayout_horizontal_number_5)
    public void getCountryCode() {
        // selectId is the index of the tapped entry in mCountryCodeBean.
        RecyclerPopWindowsUtils.popwindow(this, mCountryCodeBean, "国家代码", selectId -> {
            if (selectId >= 0 && selectId <= mCountryCodeBean.size()) {
                // The label is "+" followed by the entry's code, so a code of 852 shows as "+852".
                // go2Setting later forwards this exact text.
                mCommonTvHorizontalNumber5.setText("+" + mCountryCodeBean.get(selectId).getCountryCode());
                // Leaves exactly one entry checked, so the picker highlights the new choice the
                // next time it opens.
                for (int i = 0; i < mCountryCodeBean.size(); i++) {
                    if (selectId == i) {
                        mCountryCodeBean.get(i).isCheck = true;
                    } else {
                        mCountryCodeBean.get(i).isCheck = false;
                    }
                }
            }
        });
    }

    /**
     * Returns null if the asset cannot be opened, and the caller must handle that. The local list
     * shadows the field, which onCreate assigns from this result.
     */
    private List<CountryCodeBean> getCountryData(Context context) {
        List<CountryCodeBean> mCountryCodeBean = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open("country_code.json"));
            Gson gson = new Gson();
            // A TypeToken is needed because type erasure removes List's element type at runtime.
            // Without it Gson could not produce CountryCodeBean objects.
            mCountryCodeBean = gson.fromJson(inputStreamReader, new TypeToken<List<CountryCodeBean>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mCountryCodeBean;
    }

    /**
     * Sends the zone as the label's CharSequence, including the leading "+", and the number as a
     * String. Both are read when this method runs, not when the code was requested.
     */
    public void go2Setting(String isfrom) {
        Intent intent = new Intent(this, SettingPasswordActivity.class);
        intent.putExtra(ZOEN, mCommonTvHorizontalNumber5.getText());
        intent.putExtra(PHONE, mCommonEditHorizontalNumber1.getText().toString());
        intent.putExtra("isfrom", isfrom);
        startActivity(intent);
    }
}
