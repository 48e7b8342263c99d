/*
 * Shows a one-time-code entry screen and sends the typed code to the presenter using one of five
 * flows picked by the "verification_type" intent extra. initView reads the phone number, token and
 * ticket, starts a 60-second resend countdown and opens the keyboard after a delay. Once the field
 * holds the six characters of a code, dealCode builds the request for the current type. The resend
 * link and the presenter callbacks (sendSMSCodeSuccess, checkSMS) restart the countdown or move on
 * to the set-password route. onDestroy cancels the timer so its ticks stop touching the views.
 */
package com.telrilor.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.login.bean.params.VerificationParams;
import com.telrilor.login.mvp.LoginModel;
import com.telrilor.login.mvp.LoginPresenter;
import com.telrilor.login2.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能说明：验证码输入窗口
 */
public class LoginVerificationActivity extends BaseLoginActivity<LoginModel, LoginPresenter> implements TextWatcher {

    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_BIND = 1;
    public static final int TYPE_FORGET_PWD = 2;
    public static final int TYPE_UPDATE_PWD = 3;
    public static final int TYPE_DEVICE_VERIFY = 4;

    private EditText et_code;
    private TextView tv_down_count;
    private TextView tv_try_get;
    private TextView tv_phone_hint;
    /**
     * Taken from the stored "login_mobile" preference unless the "user_mobile" extra is non-empty,
     * in which case that extra wins.
     */
    private String mobile;
    /**
     * Temporary token from the "ut" extra, needed only by the bind flow; without it dealCode sends
     * nothing for TYPE_BIND.
     */
    private String user_token_temp;
    /**
     * Ticket from "extra_verify_ticket"; the device-verify flow sends it both when resending the
     * SMS and when submitting the code.
     */
    private String deviceVerifyTicket;
    /**
     * Stays -1 when the extra is missing, and every handler treats -1 as "do nothing".
     */
    private int verificationType = -1;
    private CountDownTimer countDownTimer;
    /**
     * 60 seconds counted down in 1-second steps by startCountDown.
     */
    private final long COUNT_DOWN_TIME = 60 * 1000;
    private final long COUNT_DOWN_INTERVAL = 1000;

    @Override
    public int bindLayout() {
        return R.layout.login2_verification_code_activity;
    }

    @Override
    public void initView(Activity mActivity) {

        gioOnPageLoad();
        setTitleBarBgTransparent();
        setTitleLineGone(View.GONE);
        mobile = PreferencesUtils.getString("login_mobile");
        user_token_temp = getIntent().getStringExtra("ut");

        String user_mobile = getIntent().getStringExtra("user_mobile");
        if (!TextUtils.isEmpty(user_mobile)) {
            mobile = user_mobile;
        }

        deviceVerifyTicket = getIntent().getStringExtra("extra_verify_ticket");

        et_code = mActivity.findViewById(R.id.et_code);
        tv_down_count = mActivity.findViewById(R.id.tv_down_count);
        tv_try_get = mActivity.findViewById(R.id.tv_try_get);
        tv_phone_hint = mActivity.findViewById(R.id.tv_phone_hint);
        tv_try_get.setOnClickListener(this);
        // The keyboard opens 400 ms later, giving the layout time to attach before the field takes
        // focus; the countdown starts at once because a code is assumed to have just been sent.
        showWindow(400);
        startCountDown();
        et_code.addTextChangedListener(this);


        if (!TextUtils.isEmpty(mobile)) {

            // Only numbers longer than 10 characters are split into groups, so an 11-digit number
            // appears as "123 4567 8901" while shorter ones appear unchanged.
            if (mobile.length() > 10) {
                String s = splitMobile(mobile);
                tv_phone_hint.setText(String.format("请输入 +86 %s 收到的验证码", s));

            } else {
                tv_phone_hint.setText(String.format("请输入 +86 %s 收到的验证码", mobile));

            }
        }

        // This check runs after the timer and keyboard are already scheduled, so a bad launch
        // still starts them before finish() closes the screen.
        verificationType = getIntent().getIntExtra("verification_type", -1);
        if (verificationType == -1) {
            LogUtilsLib.e(TAG, "verificationType:非法参数");
            finish();
        }
    }

    @Override
    public void initData(Context mContext) {

    }


    /**
     * Cancels any running timer first, so calling this again from sendSMSCodeSuccess restarts a
     * full 60 seconds instead of running two timers over the same label.
     */
    private void startCountDown() {

        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            tv_down_count.setVisibility(View.VISIBLE);
            tv_try_get.setVisibility(View.GONE);

            countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long l) {
                    if (tv_down_count == null) {
                        return;
                    }
                    // l is the remaining milliseconds, so l = 42000 shows 42 as whole seconds
                    // through integer division.
                    tv_down_count.setText("验证码已发送（" + l / 1000 + "）" + " \n可能会有延后，请耐心等待…");
                }

                @Override
                public void onFinish() {
                    if (tv_down_count == null) {
                        return;
                    }
                    tv_down_count.setVisibility(View.GONE);
                    if (tv_try_get == null) {
                        return;
                    }
                    tv_try_get.setVisibility(View.VISIBLE);
                }
            };
            countDownTimer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 延时弹出软键盘
     */
    private void showWindow(long delay) {
        try {
            et_code.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        StringUtils.showSoftInput(et_code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delay);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        try {
            // Only the resend link is handled here; the base class has already processed the
            // click.
            if (view == tv_try_get) {
                VerificationParams params = new VerificationParams();
                params.setMobile(mobile);
                if (verificationType == TYPE_LOGIN) {
                    params.setCaptchaType("3");

                } else if (verificationType == TYPE_BIND) {
                    params.setCaptchaType("7");

                } else if (verificationType == TYPE_FORGET_PWD) {
                    params.setCaptchaType("2");

                } else if (verificationType == TYPE_UPDATE_PWD) {
                    params.setCaptchaType("4");
                }

                // The operate type is set to 0 before the resend request, while dealCode sets 1 or
                // 3 before submitting a code.
                setOperateType(0);

                // Device verification ignores the params built above and resends using only the
                // ticket.
                if (verificationType == TYPE_DEVICE_VERIFY) {
                    mPresenter.sendDeviceVerifySms(deviceVerifyTicket);
                } else {
                    mPresenter.sendSmsCode(params);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        if (TextUtils.isEmpty(editable)) {
            return;
        }

        // The code is submitted once its six characters are in, so a code typed one character at a
        // time is sent once, not at each shorter length.
        if (editable.length() >= 6) {
            dealCode(editable.toString());
        }
    }

    /**
     * 按验证类型提交输入的验证码
     */
    private void dealCode(String code) {
        try {
            if (TextUtils.isEmpty(code)) {
                return;
            }

            if (verificationType == -1) {
                return;
            }


            //登录
            if (verificationType == TYPE_LOGIN) {

                //短信登录
                setOperateType(1);
                VerificationParams params = new VerificationParams();
                params.setCaptchaCode(code);
                params.setMobile(mobile);
                params.setAreacode(GlobalLocation.getInstance().getCityCode());
                params.setLongitude(GlobalLocation.getInstance().getLon());
                params.setLatitude(GlobalLocation.getInstance().getLan());
                mPresenter.smsLogin(params);

            } else if (verificationType == TYPE_BIND) {

                //绑定手机号
                if (TextUtils.isEmpty(user_token_temp)) {
                    return;
                }
                // The bind flow carries the temporary token alongside the code and number so the
                // presenter can attach the phone to that session.
                setOperateType(3);
                VerificationParams params = new VerificationParams();
                params.setCaptchaCode(code);
                params.setMobile(mobile);
                params.setUtTemp(user_token_temp);
                mPresenter.bindMobile(params);


            } else if (verificationType == TYPE_FORGET_PWD || verificationType == TYPE_UPDATE_PWD) {

                //修改，重置密码提交验证码
                VerificationParams params = new VerificationParams();
                params.setCaptchaCode(code);
                // The captcha type repeats the one chosen in onClick for the same flow, so the
                // check matches the kind of code that was sent.
                if (verificationType == TYPE_FORGET_PWD) {
                    params.setCaptchaType("2");

                } else if (verificationType == TYPE_UPDATE_PWD) {
                    params.setCaptchaType("4");

                }
                params.setMobile(mobile);
                mPresenter.checkSMS(params);

            } else if (verificationType == TYPE_DEVICE_VERIFY) {
                // Device verification sends only the ticket and the code, with the same operate
                // type as SMS login.
                setOperateType(1);
                mPresenter.deviceVerify(deviceVerifyTicket, code);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendSMSCodeSuccess() {
        super.sendSMSCodeSuccess();
        startCountDown();
        showWindow(0);
    }


    /**
     * On success, the checked code and the flow type are passed to the set-password screen, which
     * needs both, and this screen closes; on failure it stays open for another try.
     */
    @Override
    public void checkSMS(boolean isSuccess, String code) {
        if (isSuccess) {

            Bundle bundle = new Bundle();
            bundle.putString("verification_code", code);
            bundle.putInt("verification_type", verificationType);
            JumpUtils.toActivity("lyf://setpassword", bundle);
            finish();
        }
    }

    @Override
    public void onNetStart(String url, String action) {
        super.onNetStart(url, action);
        // Every network request started by the presenter shows the loading indicator on this
        // screen.
        showLoading();

    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks and onFinish from arriving after the activity is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * 拆分手机号为三位四位三位
     */
    public String splitMobile(String mobile) {
        try {
            if (TextUtils.isEmpty(mobile)) {
                return "";
            }

            // A space goes after indices 2 and 6, giving groups of three, four and the rest;
            // "12345678901" becomes "123 4567 8901".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mobile.length(); i++) {
                sb.append(mobile.charAt(i));

                if (i == 2 || i == 6) {
                    sb.append(" ");
                }
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends one analytics event for the page load, merging the fixed flow tag with the source-page
     * data for this activity; failures are only printed.
     */
    private void gioOnPageLoad() {
        try {
            Map<String, String> gioMap = new HashMap<String, String>();
            gioMap.put("flowArea_var", "APP登录填写验证码加载");
            gioMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPDLtianxieyanzheng", gioMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
