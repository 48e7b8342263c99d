/*
 * Runs the six-digit SMS check that guards setting, changing or resetting the wallet payment
 * password. On start it reads the operation type and password data from the launching intent,
 * shows the login mobile, and asks the presenter to send a code. The presenter answers through
 * showSmsCodeStatus, which either starts a 60-second countdown and raises the keyboard or shows
 * the retry link. Typing six characters builds a request whose fields depend on the operation type
 * and sends it through the presenter; showOperatePasswordStatus(true) returns RESULT_OK and closes
 * the screen. The countdown timer is shared state that is replaced on each resend and cancelled on
 * destroy.
 */
package com.telrilor.wallet.password;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.WalletConstant;
import com.telrilor.wallet.password.mvp.update.ISMSCodeContact;
import com.telrilor.wallet.password.mvp.update.SMSCodeModel;
import com.telrilor.wallet.password.mvp.update.SMSCodePresenter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 用来操作钱包所有密码
 */
public class WalletVerificationSmsCodeActivity extends CommonActivity<SMSCodeModel, SMSCodePresenter> implements TextWatcher, ISMSCodeContact.ISMSCodeV {

    private EditText et_code;
    private TextView tv_down_count, tv_try_get, tv_phone_hint;

    /**
     * Number of typed characters that triggers submission; afterTextChanged compares with >=, so a
     * longer paste also submits.
     */
    private final int CODE_LENGTH = 6;
    /**
     * The countdown runs 60000 ms with a tick every 1000 ms, so the label counts down about sixty
     * seconds before the retry link returns.
     */
    private final long COUNT_DOWN_TIME = 60000;
    private final long COUNT_DOWN_INTERVAL = 1000;
    /**
     * Only one timer lives at a time, because startCountDown cancels the old one before it creates
     * a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * operateType chooses both the smsType sent for the code and the busType and extra fields sent
     * with the password.
     */
    private int operateType;
    private String mobile, payPwd, oldPwd, name, idNo;

    @Override
    public int bindLayout() {
        return R.layout.wallet_verification_code_activity;
    }

    @Override
    public void initData(Context mContext) {

    }

    @Override
    public void initView(Activity mActivity) {
        setTitleText("安全验证");
        setTitleLineGone(View.GONE);
        // A missing type extra falls back to WALLET_PWD_TYPE_SET; the string extras stay null when
        // they are absent.
        operateType = getIntent().getIntExtra("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_SET);
        payPwd = getIntent().getStringExtra("WALLET_SETTING_PWD");
        oldPwd = getIntent().getStringExtra("WALLET_SETTING_PWD_OLD_PWD");
        name = getIntent().getStringExtra("WALLET_SETTING_PWD_NAME");
        idNo = getIntent().getStringExtra("WALLET_SETTING_PWD_ID_NUMBER");
        // The mobile comes from the logged-in user, not from the intent.
        mobile = GlobalUser.INSTANCE.getLoginMobile();

        et_code = mActivity.findViewById(R.id.et_code);
        tv_down_count = mActivity.findViewById(R.id.tv_down_count);
        tv_try_get = mActivity.findViewById(R.id.tv_try_get);
        tv_phone_hint = mActivity.findViewById(R.id.tv_phone_hint);
        tv_try_get.setOnClickListener(this);
        if (!TextUtils.isEmpty(mobile)) {
            // Numbers longer than ten characters are split 3-4-4 for reading, so 13812345678 shows
            // as 138 1234 5678. Shorter ones are shown unchanged, and an empty mobile leaves the
            // hint text as laid out.
            if (mobile.length() > 10) {
                String formatMobile = splitMobile(mobile);
                tv_phone_hint.setText(String.format("请输入 +86 %s 收到的验证码", formatMobile));
            } else {
                tv_phone_hint.setText(String.format("请输入 +86 %s 收到的验证码", mobile));
            }
        }
        // The watcher is added once the views are bound, then a code is requested at once without
        // waiting for a tap.
        et_code.addTextChangedListener(this);
        //do get code
        getSmsCode();
    }

    /**
     * Maps the operate type to smsType: SET to "00", UPDATE to "01" and FORGOT to "02". Any other
     * type sends an empty map. The result comes back through showSmsCodeStatus.
     */
    private void getSmsCode() {
        Map<String, String> mMap = new HashMap<>();
        if (operateType == WalletConstant.WALLET_PWD_TYPE_SET) {
            mMap.put("smsType", "00");
        } else if (operateType == WalletConstant.WALLET_PWD_TYPE_UPDATE) {
            mMap.put("smsType", "01");
        } else if (operateType == WalletConstant.WALLET_PWD_TYPE_FORGOT) {
            mMap.put("smsType", "02");
        }
        mPresenter.getSMSCode(mMap);
    }

    /**
     * Hides the retry link and shows the countdown label while the timer runs; onFinish swaps them
     * back. Errors are printed, not thrown.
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
                public void onTick(long millisUntilFinished) {
                    if (null == tv_down_count) {
                        return;
                    }
                    // Integer division drops the remainder, so 59400 ms left shows as 59.
                    tv_down_count.setText(
                            String.format(Locale.CHINA, "验证码已发送（%d） \n可能会有延后，请耐心等待…", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    if (null == tv_down_count) {
                        return;
                    }
                    tv_down_count.setVisibility(View.GONE);
                    if (null == tv_try_get) {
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
    private void showWindow(long delayMillis) {
        // The keyboard is opened by posting to the field, so it appears after the given delay (400
        // ms from showSmsCodeStatus) rather than at once. Exceptions inside and outside the post
        // are printed.
        try {
            et_code.postDelayed(() -> {
                try {
                    StringUtils.showSoftInput(et_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; this method only adds the resend on the retry link.
        super.onClick(v);
        try {
            if (v == tv_try_get) {
                getSmsCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text, such as after deleting every digit, does nothing.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        //处理密码
        if (s.length() >= CODE_LENGTH) {
            // Each edit that leaves six or more characters calls dealCode, which sends the
            // password request.
            dealCode(s.toString());
        }
    }

    /**
     * Wraps operatePassword so that a failure while building or sending the request is printed
     * instead of escaping the text watcher.
     */
    private void dealCode(String smsCode) {
        try {
            operatePassword(smsCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * busType follows the same "00"/"01"/"02" mapping as getSmsCode. UPDATE adds oldPwd passed
     * through Des3Tool.desEncrypt, and FORGOT adds name and idNo as given. For every type, payPwd
     * goes through Des3Tool.desEncrypt and smsCd carries the typed code.
     */
    private void operatePassword(String smsCode) {
        //判断是否是设置密码，还是修改密码，还是忘记密码重新设置密码
        Map<String, String> mMap = new HashMap<>();
        if (operateType == WalletConstant.WALLET_PWD_TYPE_SET) {
            mMap.put("busType", "00");
        } else if (operateType == WalletConstant.WALLET_PWD_TYPE_UPDATE) {
            mMap.put("busType", "01");
            mMap.put("oldPwd", Des3Tool.desEncrypt(oldPwd));
        } else if (operateType == WalletConstant.WALLET_PWD_TYPE_FORGOT) {
            mMap.put("busType", "02");
            mMap.put("name", name);
            mMap.put("idNo", idNo);
        }
        mMap.put("payPwd", Des3Tool.desEncrypt(payPwd));
        mMap.put("smsCd", smsCode);
        mPresenter.operatePassword(mMap);
    }

    @Override
    public void onNetStart(String tag, String msg) {
        super.onNetStart(tag, msg);
        // The loading view is shown whenever a request starts, including resends and password
        // submits.
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onTick and onFinish from running after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 前三后四隔开
     */
    public String splitMobile(String cell) {
        // Appends a space after the third and seventh characters (indexes 2 and 6), and any
        // further characters follow unchanged. Empty input or any exception returns "".
        try {
            if (TextUtils.isEmpty(cell)) {
                return "";
            }
            StringBuilder bdr = new StringBuilder();
            for (int i = 0; i < cell.length(); i++) {
                bdr.append(cell.charAt(i));
                if (i == 2 || i == 6) {
                    bdr.append(" ");
                }
            }
            return bdr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void showSmsCodeStatus(boolean isSuccess) {
        try {
            // Success starts the countdown and opens the keyboard after 400 ms. Failure hides the
            // countdown and shows the retry link at once. The presenter passes the server's
            // Boolean through, so a false data value also lands in the failure branch.
            if (isSuccess) {
                startCountDown();
                showWindow(400);
            } else {
                tv_down_count.setVisibility(View.GONE);
                tv_try_get.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOperatePasswordStatus(boolean isSuccess) {
        // Only success acts. On failure the presenter has already toasted any server message and
        // the screen stays open. The toast uses the application context, which remains valid after
        // finish().
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
            ToastLibUtils.showCustom(getApplicationContext(), R.drawable.icon_toast_check, "设置成功");
        }
    }
}
