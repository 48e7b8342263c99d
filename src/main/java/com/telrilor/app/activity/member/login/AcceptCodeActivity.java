/*
 * Screen where the user enters an SMS verification code for a phone number, with a resend view and
 * a confirm view. onCreate reads the calling flow from an intent extra into mIsfrom. It then sets
 * the title and shows or hides the view groups, and creates the resend timer. In the register,
 * account-safe, Login and forget flows it also starts that timer. setPassword and getCode, wired
 * through the ViewBinder, branch on that same mIsfrom. Register, forget and account-safe open
 * SettingPasswordActivity; Login and bind call the login endpoint and store the result through
 * LoginHelper. sendSMSCode runs a security check first and only requests a code when the server
 * allows it.
 */
package com.telrilor.app.activity.member.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.ValidSmsEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.LoginEntity;
import com.telrilor.app.utils.PrefrenceKey;
import com.telrilor.app.utils.ProgressDialogUtils;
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
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.telrilor.lyfframework.views.clickshow.ClickShowTextView;
import com.umaman.telrilor.R;

import rx.functions.Action1;

/**
 * 描述: 输入 验证码界面
 */
public class AcceptCodeActivity extends ActionBarActivity {
    @Bind(R.id.common_tv_horizontal_number_5)
    TextView mCommonTvHorizontalNumber5;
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
    @Bind(R.id.common_tv_horizontal_number_4)
    ClickShowTextView mCommonTvHorizontalNumber4;

    @Bind(R.id.ll_wechat)
    ClickShowLinearLayout mLlWechat;
    @Bind(R.id.ll_qq)
    ClickShowLinearLayout mLlQq;
    @Bind(R.id.ll_include)
    LinearLayout mLlInclude;
    @Bind(R.id.common_tv_horizontal_number_7)
    TextView mCommonTvHorizontalNumber7;
    /**
     * Flow key taken from the launching intent. Every later branch compares it against literal
     * strings or LoginFragment.FROGET, so a new caller must pass one of those values.
     */
    private String mIsfrom;
    /**
     * Phone number from the intent, used as the account for the Login request and the SMS target
     * in the register, forget, account-safe and Login flows. It is never assigned in the bind
     * flow, which reads the typed number instead.
     */
    private String mPhone;
    /**
     * Resend timer bound to mCommonTvHorizontalNumber2, built with 60 * 1000 = 60000 and 1000. It
     * stays null when mIsfrom matches no branch, and getCode then ignores taps.
     */
    private TimeCount mTimeCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because the binder looks every id up in
        // the inflated layout and fails on a missing view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        ButterKnife.bind(this);
        // Concatenating with "" turns a missing extra into the string "null" rather than a null
        // reference. The equals calls below are therefore safe, and a missing extra matches no
        // branch, so the screen is left as the layout defines it.
        mIsfrom = "" + getIntent().getStringExtra(PrefrenceKey.ACTIVITY2ACTIVITY);

        // Register and account-safe share one setup and differ only in the title; both show the
        // code row and the confirm row and hide the first two rows.
        if (mIsfrom.equals("RegisterActivity") || mIsfrom.equals("AccountSafeActivity")) {
            // The timer is started here because, in this flow, a code is expected to be on its way
            // already when the screen opens.
            mTimeCount = new TimeCount(60 * 1000, 1000, mCommonTvHorizontalNumber2);
            mTimeCount.start();

            getActionTitleBar().setTitle(mIsfrom.equals("RegisterActivity") ? "注册 2/3" : mIsfrom.equals("AccountSafeActivity") ? "密码修改 2/3" : "");
            // Zone and phone are only shown here. setPassword later reads the zone back from
            // mCommonTvHorizontalNumber6 rather than from the intent.
            String zoen = "" + getIntent().getStringExtra(RegisterActivity.ZOEN);
            mPhone = "" + getIntent().getStringExtra(RegisterActivity.PHONE);
            mCommonTvHorizontalNumber6.setText(zoen);
            mCommonTvHorizontalNumber1.setText(mPhone);

            mCommonLllayoutHorizontalNumber1.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber2.setVisibility(View.GONE);
            mCommonTvHorizontalNumber4.setVisibility(View.GONE);

            mCommonLllayoutHorizontalNumber3.setVisibility(View.VISIBLE);
            mCommonLllayoutHorizontalNumber4.setVisibility(View.VISIBLE);
            mLlInclude.setVisibility(View.GONE);


            // The confirm text only changes the label; what the tap does is decided by mIsfrom in
            // setPassword.
            mCommonTvHorizontalNumber3.setText("下一步,设置密码");

        } else if (mIsfrom.equals("Login") || mIsfrom.equals(LoginFragment.FROGET)) {

            getActionTitleBar().setTitle(mIsfrom.equals("Login") ? "输入验证码" : mIsfrom.equals(LoginFragment.FROGET) ? "忘记密码2/2" : "");
            mTimeCount = new TimeCount(60 * 1000, 1000, mCommonTvHorizontalNumber2);
            mTimeCount.start();
            // Unlike the branch above, zoen is not prefixed with "", so a missing zone extra
            // reaches setText as null instead of the text "null".
            String zoen = getIntent().getStringExtra(RegisterActivity.ZOEN);
            mPhone = "" + getIntent().getStringExtra(RegisterActivity.PHONE);
            mCommonTvHorizontalNumber6.setText(zoen);
            mCommonTvHorizontalNumber1.setText(mPhone);

            mCommonLllayoutHorizontalNumber1.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber2.setVisibility(View.GONE);
            mCommonTvHorizontalNumber4.setVisibility(View.GONE);

            mCommonLllayoutHorizontalNumber3.setVisibility(View.VISIBLE);
            mCommonLllayoutHorizontalNumber4.setVisibility(View.VISIBLE);
            mLlInclude.setVisibility(View.GONE);
            mCommonTvHorizontalNumber3.setText(mIsfrom.equals("Login") ? "登录" : mIsfrom.equals(LoginFragment.FROGET) ? "下一步" : "");
        } else if (mIsfrom.equals("bind")) {

            // The bind flow keeps mCommonLllayoutHorizontalNumber1 and
            // mCommonLllayoutHorizontalNumber4 as the layout defines them and hides the code row
            // mCommonLllayoutHorizontalNumber3. It sends no code on entry: the resend view starts
            // with a send label.
            getActionTitleBar().setTitle("绑定手机");

            mCommonTvHorizontalNumber2.setText("发送验证码");

            mCommonLllayoutHorizontalNumber2.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber3.setVisibility(View.GONE);

            mCommonTvHorizontalNumber4.setVisibility(View.GONE);
            mLlInclude.setVisibility(View.GONE);
            mCommonTvHorizontalNumber3.setText("立即绑定");
            mCommonTvHorizontalNumber7.setVisibility(View.VISIBLE);
            mCommonTvHorizontalNumber7.setText("请您绑定手机号,绑定完成即可完成注册");
            // The timer is created but not started, so getCode passes its null check. Sending the
            // first code starts it from the success callback in sendSMSCode.
            mTimeCount = new TimeCount(60 * 1000, 1000, mCommonTvHorizontalNumber2);
        }

    }

    /**
     * Confirm button. Any non-empty code is accepted locally; the register, forget and
     * account-safe flows move on to SettingPasswordActivity with the zone and phone, where the
     * code is sent to the server with the new password, and the Login and bind flows send it from
     * here.
     */
    @OnClick(R.id.common_tv_horizontal_number_3)
    public void setPassword() {

        // The only local check is that the field is not empty. An input of spaces passes, and the
        // request bodies use the trimmed text.
        if (!TextUtils.isEmpty(mCommonEditHorizontalNumber3.getText().toString())) {
            if (mIsfrom.equals("RegisterActivity")) {
                // The next screen gets the flow key under the literal "isfrom", plus the zone and
                // phone; the entered code itself is not put into the intent.
                Intent i = new Intent(this, SettingPasswordActivity.class);
                i.putExtra("isfrom", mIsfrom);
                i.putExtra(RegisterActivity.ZOEN, mCommonTvHorizontalNumber6.getText().toString());
                i.putExtra(RegisterActivity.PHONE, mPhone);
                startActivity(i);
                // The timer is stopped and the resend view re-enabled with its retry label before
                // the user comes back to this screen from the password step.
                mTimeCount.cancel();
                mCommonTvHorizontalNumber2.setText("重新验证");
                mCommonTvHorizontalNumber2.setClickable(true);
            } else if (mIsfrom.equals("Login")) {

                // Code login uses business type "6", the same type getCode uses when it resends
                // for the Login flow. mPhone is the account.
                BaseEntity baseEntity = new BaseEntity();
                CommonBody commonLoginBody = new CommonBody();
                commonLoginBody.bussinessType = "6";
                commonLoginBody.verifyCode = mCommonEditHorizontalNumber3.getText().toString().trim();
                commonLoginBody.account = mPhone;
                baseEntity.setBody(commonLoginBody);
                ProgressDialogUtils.showDialog(this, null);
                // The progress dialog shown just before must be cancelled on both paths; success
                // does that first, and failure shows the server message.
                new Retrofit().create(Runabout.class).login(baseEntity).onSuccess(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        ProgressDialogUtils.cancleDialog();
                        // The raw JSON response is saved under a preference key before it is
                        // parsed into LoginEntity for LoginHelper.
                        PreferenceUtils.edit().putString("GuotaiFromAppLogin", result).apply();
                        LoginHelper.updateUserInfo(GsonUtils.fromJson(result, LoginEntity.class));
                        UIUtils.getContext().setCatNumberChaneg(true);
                        UIUtils.getContext();
                        LYFApplication.setMineChange(true);
                        LoginHelper.setLogin(true);
                        LoginHelper.saveDetailAddr();
                        UIUtils.showToastSafe("登录成功");
                        // Only the Login flow finishes this screen after success; the bind flow
                        // instead starts another activity.
                        finish();
                    }
                }).onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        UIUtils.showToastSafe(e.getErrorMessage());
                        ProgressDialogUtils.cancleDialog();
                    }
                }).execute();

            } else if (mIsfrom.equals(LoginFragment.FROGET)) {
                Intent i = new Intent(this, SettingPasswordActivity.class);
                i.putExtra("isfrom", LoginFragment.FROGET);
                i.putExtra(RegisterActivity.ZOEN, mCommonTvHorizontalNumber6.getText().toString());
                i.putExtra(RegisterActivity.PHONE, mPhone);
                startActivity(i);
                mTimeCount.cancel();
                mCommonTvHorizontalNumber2.setText("重新验证");
                mCommonTvHorizontalNumber2.setClickable(true);
            } else if (mIsfrom.equals("AccountSafeActivity")) {
                Intent i = new Intent(this, SettingPasswordActivity.class);
                i.putExtra("isfrom", "AccountSafeActivity");
                i.putExtra(RegisterActivity.ZOEN, mCommonTvHorizontalNumber6.getText().toString());
                i.putExtra(RegisterActivity.PHONE, mPhone);
                startActivity(i);
                mTimeCount.cancel();
                mCommonTvHorizontalNumber2.setText("重新验证");
                mCommonTvHorizontalNumber2.setClickable(true);
            } else if (mIsfrom.equals("bind")) {
                // Bind data comes from intent extras: the third-party profile JSON, a type and an
                // openid, each turned into "null" text when missing. The openid becomes the
                // account and the typed phone becomes the mobile.
                String json = "" + getIntent().getStringExtra("json");
                String type = "" + getIntent().getStringExtra("type");
                String openid = "" + getIntent().getStringExtra("openid");

                BaseEntity baseEntity = new BaseEntity();
                CommonBody commonLoginBody = new CommonBody();
                commonLoginBody.bussinessType = type;
                commonLoginBody.verifyCode = mCommonEditHorizontalNumber3.getText().toString().trim();
                commonLoginBody.account = openid;
                commonLoginBody.thirdPlatformUserProfile = json;
                commonLoginBody.mobile = mCommonEditHorizontalNumber1.getText().toString().trim();
                baseEntity.setBody(commonLoginBody);
                ProgressDialogUtils.showDialog(this, null);
                new Retrofit().create(Runabout.class).login(baseEntity).onSuccess(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        ProgressDialogUtils.cancleDialog();
                        PreferenceUtils.edit().putString("GuotaiFromAppLogin", result).apply();
                        LoginHelper.updateUserInfo(GsonUtils.fromJson(result, LoginEntity.class));
                        UIUtils.getContext().setCatNumberChaneg(true);
                        UIUtils.getContext();
                        LYFApplication.setMineChange(true);
                        LoginHelper.setLogin(true);
                        LoginHelper.saveDetailAddr();
                        UIUtils.showToastSafe("绑定成功");
                        // Starts a new instance of whatever class AppManager reports as the top
                        // activity at that moment, marked with the "myaccount" extra, without
                        // finishing this screen.
                        Intent i = new Intent(AcceptCodeActivity.this, AppManager.getAppManager().getTopActivity().getClass());
                        i.putExtra("myaccount", "myaccount");
                        startActivity(i);
                    }
                }).onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        UIUtils.showToastSafe(e.getErrorMessage());
                        ProgressDialogUtils.cancleDialog();
                    }
                }).execute();
            }
        } else {
            // Shown for an empty code in every flow, including when mIsfrom matched nothing.
            UIUtils.showToastSafe("验证码不能为空");
        }

    }

    /**
     * Resend button. It does nothing when mTimeCount is null; the register, forget and
     * account-safe flows ask again with the type "5" their first code was sent with.
     */
    @OnClick(R.id.common_tv_horizontal_number_2)
    public void getCode() {
        // mTimeCount is null when onCreate matched no flow or after onDestroy, and then the tap
        // does nothing.
        if (mTimeCount != null) {
            // endsWith("Login") is looser than the equals used in onCreate: any key ending in
            // Login, for example "QuickLogin", also takes this branch with type "6".
            if (mIsfrom.endsWith("Login") || mIsfrom.equals("RegisterActivity") || mIsfrom.equals(LoginFragment.FROGET) || mIsfrom.equals("AccountSafeActivity")) {
                // The success callback given here runs only if sendSMSCode has to go through
                // ValidSMSSecruiteDialog. The direct path starts the timer and shows its own
                // toast.
                sendSMSCode(mIsfrom.endsWith("Login") ? "6" : "5", mPhone, new ValidSMSSecruiteDialog.sendMoblieState() {
                    @Override
                    public void success() {
                        mTimeCount.start();
                        UIUtils.showToastSafe("发送成功");
                    }
                });
            } else if (mIsfrom.equals("bind")) {
                String type = "" + getIntent().getStringExtra("type");
                String phone = mCommonEditHorizontalNumber1.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    // The bind flow always sends type "1" to the phone typed on screen, not to
                    // mPhone.
                    sendSMSCode("1", phone, new ValidSMSSecruiteDialog.sendMoblieState() {

                        @Override
                        public void success() {
                            mTimeCount.start();
                            UIUtils.showToastSafe("发送成功");
                        }
                    });
                } else {
                    UIUtils.showToastSafe("请输入手机号");
                }
            }
        }
    }

    /**
     * Two-step SMS send. It first posts only the mobile to validSMSSecruite. If the reply says the
     * request is secure, it reuses the same body with type and mobile set and asks
     * mobileVerifyCode for a code. If the reply says it is not secure, ValidSMSSecruiteDialog
     * receives the reply, phone, type and callback. A null reply ends the call with no further
     * action. Both request objects are final so the inner callbacks can change and resend them.
     */
    public void sendSMSCode(final String type, final String phone, final ValidSMSSecruiteDialog.sendMoblieState sendMoblieState) {

        final BaseEntity baseEntity = new BaseEntity();
        final CommonBody commonLoginBody = new CommonBody();
        commonLoginBody.mobile = phone;
        baseEntity.setBody(commonLoginBody);
        // One dialog is shown for both requests. The outer callback cancels it, and the inner
        // callbacks cancel it again.
        ProgressDialogUtils.showDialog(this, null);
        new Retrofit().create(Runabout.class).validSMSSecruite(baseEntity).onSuccess(new Action1<ValidSmsEntity>() {
            @Override
            public void call(ValidSmsEntity validSMSEntity) {
                ProgressDialogUtils.cancleDialog();
                // The null check comes first in both conditions, so a null entity falls through
                // both branches after the dialog has been closed.
                if (validSMSEntity != null && validSMSEntity.is_secruite) {
                    // The body already holds the mobile from the first request. Setting it again
                    // and reassigning the body keeps the second request identical apart from the
                    // added type.
                    commonLoginBody.bussinessType = type;
                    commonLoginBody.mobile = phone;
                    baseEntity.setBody(commonLoginBody);
                    // This inner request shows the error message if it fails.
                    new Retrofit().create(Runabout.class).mobileVerifyCode(baseEntity).onSuccess(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            ProgressDialogUtils.cancleDialog();
                            UIUtils.showToastSafe("发送成功");
                            // The null check guards against onDestroy having cleared the timer
                            // while the request was in flight.
                            if (mTimeCount != null) {
                                mTimeCount.start();
                            }
                        }
                    }).onFailure(new Action1<CallException>() {
                        @Override
                        public void call(CallException e) {
                            ProgressDialogUtils.cancleDialog();
                            UIUtils.showToastSafe(e.getErrorMessage());
                        }
                    }).execute();
                } else if (validSMSEntity != null && !validSMSEntity.is_secruite) {
                    // In this branch the code is not sent here; the dialog gets the callback, and
                    // whether it calls success is left to the dialog.
                    ValidSMSSecruiteDialog.popwindow(AcceptCodeActivity.this, validSMSEntity, phone, type, sendMoblieState);
                }
            }
        }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                ProgressDialogUtils.cancleDialog();
                UIUtils.showToastSafe(e.getErrorMessage());
            }
        }).execute();

    }


    @Override
    protected void onDestroy() {
        // ButterKnife.unbind nulls the view fields. The timer is then cancelled and cleared, so a
        // later getCode ignores taps and a late sendSMSCode success skips starting it.
        super.onDestroy();
        ButterKnife.unbind(this);
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }
}
