/*
 * Lets a user set a new password after an SMS code has been sent to a phone, in the forgot, modify
 * or other entry flows passed through the "isfrom" extra. onCreate reads the extras, fills the
 * phone and zone labels, and starts a TimeCount on the send-code text. settingOK validates the
 * three inputs and, on success, sends a modify-password request whose response is parsed into
 * login state before another screen opens. sendSms first asks whether the number is secure and
 * then either requests a code directly or hands off to a dialog, restarting the countdown after a
 * send succeeds. mTimeCount is the shared state: it becomes null in onDestroy, and both send paths
 * check it first.
 */
package com.telrilor.app.activity.member.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.info.AccountSafeActivity;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.ValidSmsEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.LoginEntity;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.StringUtils;
import com.telrilor.app.utils.TimeCount;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ValidSMSSecruiteDialog;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.manager.AppManager;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.ClearEditText;
import com.telrilor.lyfframework.views.clickshow.ClickShowTextView;
import com.umaman.telrilor.R;

import rx.functions.Action1;

/**
 * 设置密码
 */
public class SettingPasswordActivity extends ActionBarActivity {
    /**
     * These fields are filled by the generated binder in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy, so using them after destroy fails.
     */
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    ClickShowTextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_4)
    ClickShowTextView mCommonTvHorizontalNumber4;
    @Bind(R.id.common_tv_horizontal_number_6)
    TextView mCommonTvHorizontalNumber6;

    @Bind(R.id.common_edit_horizontal_number_1)
    ClearEditText mCommonEditHorizontalNumber1;
    @Bind(R.id.common_img_horizontal_number_1)
    ImageView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_edit_horizontal_number_2)
    ClearEditText mCommonEditHorizontalNumber2;
    @Bind(R.id.common_img_horizontal_number_2)
    ImageView mCommonImgHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_3)
    LinearLayout mCommonLllayoutHorizontalNumber3;
    @Bind(R.id.common_edit_horizontal_number_3)
    ClearEditText mCommonEditHorizontalNumber3;
    @Bind(R.id.common_lllayout_horizontal_number_4)
    LinearLayout mCommonLllayoutHorizontalNumber4;
    /**
     * Never null once onCreate has run, because it is built by string concatenation.
     */
    private String mIsfrom;
    /**
     * Sent as the mobile number in both the password request and the SMS requests.
     */
    private String mPhone;
    /**
     * Non-null from onCreate until onDestroy; sendSms and its callbacks test it for null before
     * using it.
     */
    TimeCount mTimeCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        ButterKnife.bind(this);
        // Prefixing "" turns a missing extra into the text "null" rather than a null reference, so
        // the equals calls below cannot throw.
        mIsfrom = "" + getIntent().getStringExtra("isfrom");
        // The forgot-password and modify-password entries set their titles; every entry (the
        // register one from RegisterActivity too) sets up the phone and starts the countdown.
        if (mIsfrom.equals(LoginFragment.FROGET)) {
            getActionTitleBar().setTitle("忘记密码2/2");
            // Only these two entry paths reset the vertical gravity of the two rows; any other
            // entry keeps the layout's own setting.
            mCommonLllayoutHorizontalNumber3.setVerticalGravity(Gravity.NO_GRAVITY);
            mCommonLllayoutHorizontalNumber4.setVerticalGravity(Gravity.NO_GRAVITY);
        } else if (mIsfrom.equals(AccountSafeActivity.MODIFY)) {
            getActionTitleBar().setTitle("修改密码 2/2");
            mCommonLllayoutHorizontalNumber3.setVerticalGravity(Gravity.NO_GRAVITY);
            mCommonLllayoutHorizontalNumber4.setVerticalGravity(Gravity.NO_GRAVITY);
        }
        // A missing phone extra becomes the text "null" here and in the label on the next lines,
        // and that text would be sent as the mobile number.
        mPhone = "" + getIntent().getStringExtra(RegisterActivity.PHONE);
        mCommonTvHorizontalNumber6.setText("" + getIntent().getStringExtra(RegisterActivity.ZOEN));
        mCommonTvHorizontalNumber1.setText("" + getIntent().getStringExtra(RegisterActivity.PHONE));
        // Built with 60000 and 1000 and handed the send-code text view, then started at once,
        // since a code is taken to be already sent on arrival.
        mTimeCount = new TimeCount(60000, 1000, mCommonTvHorizontalNumber2);
        mTimeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting mTimeCount to null keeps a late send callback from starting the countdown again.
        ButterKnife.unbind(this);
        // The null check keeps a second destroy, or an activity whose onCreate failed before the
        // timer existed, from throwing.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast: code, password
     * present, password length, confirmation present, match. Only when all pass is the request
     * sent.
     */
    @OnClick(R.id.common_tv_horizontal_number_3)
    public void settingOK() {
        String passWord = mCommonEditHorizontalNumber1.getText().toString();
        String confirmPassWord = mCommonEditHorizontalNumber2.getText().toString();
        // Only the code is trimmed; passwords keep leading and trailing spaces, which count toward
        // the length check and the match.
        final String code = mCommonEditHorizontalNumber3.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            UIUtils.showToastSafe("请输入验证码");
            return;
        } else if (TextUtils.isEmpty(passWord)) {
            UIUtils.showToastSafe("密码不能为空");
            return;
        } else if (passWord.length()<6||passWord.length()>20) {
            UIUtils.showToastSafe("请输入正确的密码");
            return;
        } else if (TextUtils.isEmpty(confirmPassWord)) {
            UIUtils.showToastSafe("请输入确认密码");
            return;
        } else if (!StringUtils.isEquals(passWord, confirmPassWord)) {
            UIUtils.showToastSafe("密码不匹配");
            return;
        } else {
            final BaseEntity baseEntity = new BaseEntity();
            final CommonBody commonLoginBody = new CommonBody();
            // Business type "3" goes with this password request, while the SMS sends in sendSms
            // use "5".
            commonLoginBody.bussinessType = "3";
            commonLoginBody.pwd = passWord;
            commonLoginBody.verifyCode = code;
            commonLoginBody.mobile = mPhone;
            baseEntity.setBody(commonLoginBody);
            new Retrofit().create(Runabout.class).modifyPwd(baseEntity).
                    onSuccess(new Action1<String>() {

                        @Override
                        public void call(String s) {
                            // The raw response text is stored under this preference key before it
                            // is parsed, so it is saved even if parsing it yields nothing useful.
                            PreferenceUtils.edit().putString("GuotaiFromAppLogin", s).apply();
                            LoginEntity loginEntity;
                            loginEntity = GsonUtils.fromJson(s, LoginEntity.class);
                            LoginHelper.updateUserInfo(loginEntity);
                            UIUtils.getContext().setCatNumberChaneg(true);
                            LYFApplication.setMineChange(true);
                            LoginHelper.setLogin(true);
                            UIUtils.showToastSafe("修改成功");
                            LoginHelper.saveDetailAddr();

                            // Opens a fresh instance of whatever class AppManager reports as the
                            // top activity at callback time, marked with the "myaccount" extra;
                            // this activity is not finished here.
                            Intent intent = new Intent(SettingPasswordActivity.this, AppManager.getAppManager().getTopActivity().getClass());
                            intent.putExtra("myaccount", "myaccount");
                            startActivity(intent);

                        }
                    }).onFailure(new Action1<CallException>() {
                @Override
                public void call(CallException e) {
                    // Every failure gives the same generic toast; the exception's message is not
                    // shown, unlike the SMS paths.
                    UIUtils.showToastSafe("修改失败,请重新设置");
                }
            }).execute();
        }
    }



    /**
     * One handler serves both eye icons; the view id selects which field and icon pair is toggled,
     * and any other id does nothing.
     */
    @OnClick({R.id.common_img_horizontal_number_1, R.id.common_img_horizontal_number_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_img_horizontal_number_1:
                passwordTransFormation(mCommonEditHorizontalNumber1, mCommonImgHorizontalNumber1);
                break;
            case R.id.common_img_horizontal_number_2:
                passwordTransFormation(mCommonEditHorizontalNumber2, mCommonImgHorizontalNumber2);
                break;
            default:
                break;
        }
    }

    /**
     * Flipped on every eye tap; the masking itself follows each field's own transformation method.
     */
    private boolean isHidden;

    /**
     * Each call toggles the given field: a masked field is unmasked with the open-eye icon,
     * otherwise it is masked with the closed-eye icon.
     */
    private void passwordTransFormation(EditText editText, ImageView imageView) {
        // The state is read from the field itself: a field showing dots gets HideReturns and the
        // open-eye icon, and on the next tap it gets dots and the closed-eye icon again.
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView
                    .setImageDrawable(UIUtils.getDrawable(R.drawable.change_password_oeye));
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageDrawable(UIUtils.getDrawable(R.drawable.change_password_ceye));
        }
        isHidden = !isHidden;
    }

    /**
     * Resends the code to the phone this screen was opened with, restarting the countdown.
     */
    @OnClick(R.id.common_tv_horizontal_number_2)
    public void sendSms() {


        // After onDestroy mTimeCount is null, so taps that arrive then send nothing.
        if (mTimeCount != null) {
            final BaseEntity baseEntity = new BaseEntity();
            final CommonBody commonLoginBody = new CommonBody();
            commonLoginBody.mobile = mPhone;
            baseEntity.setBody(commonLoginBody);
            // The progress dialog is dismissed in each callback of the first request; if the
            // answer is null, dismissing it is all that happens.
            ProgressDialogUtils.showDialog(this, null);
            new Retrofit().create(Runabout.class).validSMSSecruite(baseEntity).onSuccess(new Action1<ValidSmsEntity>() {
                @Override
                public void call(final ValidSmsEntity s) {
                    ProgressDialogUtils.cancleDialog();
                    // A secure number gets its code sent directly; an insecure one goes through
                    // ValidSMSSecruiteDialog with the same phone and business type.
                    if (s != null && s.is_secruite) {
                        // The body built above is reused, now with business type "5", for the
                        // actual code request.
                        commonLoginBody.bussinessType = "5";
                        commonLoginBody.mobile = mPhone;
                        baseEntity.setBody(commonLoginBody);
                        // This direct-send path restarts the countdown once the code is sent.
                        new Retrofit().create(Runabout.class).mobileVerifyCode(baseEntity).onSuccess(new Action1<String>() {
                            @Override
                            public void call(String result) {
                                ProgressDialogUtils.cancleDialog();
                                // The null check matters because the activity may have been
                                // destroyed while the request was in flight.
                                if (mTimeCount != null) {
                                    mTimeCount.start();
                                }
                                UIUtils.showToastSafe("发送成功");
                            }
                        }).onFailure(new Action1<CallException>() {
                            @Override
                            public void call(CallException e) {
                                ProgressDialogUtils.cancleDialog();
                                UIUtils.showToastSafe(e.getErrorMessage());
                            }
                        }).execute();
                    } else if(s != null && !s.is_secruite) {
                            // The dialog owns the rest of the send; the countdown restarts only if
                            // it reports success through this callback.
                            ValidSMSSecruiteDialog.popwindow(SettingPasswordActivity.this,s, mPhone, "5", new ValidSMSSecruiteDialog.sendMoblieState() {
                                @Override
                                public void success() {
                                    if (mTimeCount != null) {
                                        mTimeCount.start();
                                    }
                                    UIUtils.showToastSafe("发送成功");
                                }
                            });

                    }
                }
            }).onFailure(new Action1<CallException>() {
                // A failed security check dismisses the dialog and shows the server's error
                // message; no code is sent and the countdown is left as it was.
                @Override
                public void call(CallException e) {
                    ProgressDialogUtils.cancleDialog();
                    UIUtils.showToastSafe(e.getErrorMessage());
                }
            }).execute();
        }
    }
}
