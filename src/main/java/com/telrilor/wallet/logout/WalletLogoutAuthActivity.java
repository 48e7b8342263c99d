/*
 * Runs the last verification step of wallet cancellation. It fills in the holder's name and ID
 * number from the pay service and the login mobile from the current user, lets the user request an
 * SMS code, and then submits that code to close the wallet. A code request goes through the
 * presenter's walletPreLogout; its result arrives in showRreCancel and is kept in
 * logoutPreCancelResult. That result's order number is later sent with the typed code to
 * walletLogout, and the outcome comes back in showCancel, which opens the result page either way.
 */
package com.telrilor.wallet.logout;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.wallet.WalletCallBack;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.logout.bean.LogoutPreCancelResult;
import com.telrilor.wallet.logout.mvp.WalletLogoutContact;
import com.telrilor.wallet.logout.mvp.WalletLogoutM;
import com.telrilor.wallet.logout.mvp.WalletLogoutP;
import com.telrilor.wallet.reulst.WalletOperateResultActivity;
import com.telrilor.wallet.widget.WalletCountDownButton;
import com.lxj.xpopup.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe : 注销校验页面
 */
public class WalletLogoutAuthActivity extends CommonActivity<WalletLogoutM, WalletLogoutP> implements View.OnClickListener, WalletLogoutContact.IWalletLogoutV {

    private TextView tv_name;
    private TextView tv_idcard;
    private TextView tv_phone;
    private EditText etCode;
    private WalletCountDownButton countDownButton;
    private Button bt_logout;
    /**
     * Set only by a successful pre-cancel response. While it is null the logout button stays
     * disabled and a click is rejected, because its order number is needed for the cancel request.
     */
    private LogoutPreCancelResult logoutPreCancelResult;

    @Override
    public void initData(Context context) {
    }

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_logout_auth;
    }

    @Override
    public void initView(Activity context) {
        setTitleText(getString(R.string.safe_auth));
        bt_logout = findViewById(R.id.bt_logout);
        etCode = findViewById(R.id.et_code);
        tv_name = findViewById(R.id.tv_name);
        tv_idcard = findViewById(R.id.tv_idcard);
        tv_phone = findViewById(R.id.tv_phone);
        countDownButton = findViewById(R.id.CountDownButton);
        countDownButton.setOnClickListener(new ViewClickProxy(this));
        bt_logout.setOnClickListener(new ViewClickProxy(this));
        //设置名称,身份证号,手机号
        LYFPayService lyfPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
        if (lyfPayService != null) {
            lyfPayService.getWalletOpenStatus(this, false, false, new WalletCallBack<WalletUserInfoBean>() {
                @Override
                public void callBack(boolean isSuccess, WalletUserInfoBean userInfoBean, String errMsg) {
                    // On failure the error text is shown and the page closes, so verification
                    // never goes ahead without the identity data loaded.
                    if (isSuccess) {
                        tv_name.setText(userInfoBean.getIdName());
                        tv_idcard.setText(userInfoBean.getIdNo());
                        // The phone number comes from the logged-in user, not from the wallet info
                        // bean.
                        tv_phone.setText(GlobalUser.INSTANCE.getLoginMobile());
                    } else {
                        ToastLibUtils.show(errMsg);
                        finish();
                    }
                }
            }, null);
        }
        initCodeListener();
        // Called once here so the button starts disabled, since the code field is empty and no
        // pre-cancel result exists yet.
        checkEnable();
    }

    /*** 监听所有的输入框内容改变 */
    private void initCodeListener() {
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the field disables the button again.
                checkEnable();
            }
        });
    }

    /*** 检查是否能够点击注销按钮*/
    private void checkEnable() {
        // Both conditions must hold: a non-empty code and a stored pre-cancel result. For example,
        // digits typed before any code request succeeded still leave the button disabled.
        if (TextUtils.isEmpty(etCode.getText().toString()) || logoutPreCancelResult == null) {
            bt_logout.setEnabled(false);
        } else {
            bt_logout.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        try {
            if (v == countDownButton) {
                getVCode();
            } else if (v == bt_logout) {
                // These checks repeat checkEnable's rule as a guard at click time.
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastLibUtils.show("请输入验证码");
                    return;
                }
                if (logoutPreCancelResult == null) {
                    ToastLibUtils.show("请输入获取验证吗");
                    return;
                }
                // Disabled at once to block duplicate submissions while the request runs.
                // showCancel enables it again only on failure.
                v.setEnabled(false);
                HashMap<String, Object> hashMap = new HashMap<>();
                // The order number from the pre-cancel step links this SMS code to that request.
                hashMap.put("orderNo", logoutPreCancelResult.getOrderNo());
                hashMap.put("smsCd", code);
                mPresenter.walletLogout(hashMap);
            }
        } catch (Exception ex) {
            // Any exception here is only printed, so the page stays as it was and the user gets no
            // feedback.
            ex.printStackTrace();
        }
    }


    /*** 获取验证码 */
    private void getVCode() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The request carries no parameters, and its reply is delivered to showRreCancel.
        mPresenter.walletPreLogout(hashMap);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownButton != null) {
            countDownButton.cancel();
        }
    }

    @Override
    public void showRreCancel(boolean success, LogoutPreCancelResult logoutPreCancelResult) {
        // On failure nothing is stored and the countdown is not started, so any earlier result is
        // kept.
        if (success) {
            this.logoutPreCancelResult = logoutPreCancelResult;
            checkEnable();
            countDownButton.start();
            // The keyboard opens on the code field so the SMS code can be typed straight away.
            KeyboardUtils.showSoftInput(etCode);

        }
    }

    /**
     * This page does not react to the risk-tip or pre-check callbacks.
     */
    @Override
    public void showLogoutRiskTips(List<WalletTextBean> walletTextBeanList) {

    }

    @Override
    public void showCheckCancel(boolean success, ArrayList<String> failList) {

    }

    @Override
    public void showCancel(boolean success, String message) {
        if (success) {
            WalletOperateResultActivity.start(1,
                    R.drawable.wallet_member_payment_icon_success, "钱包注销成功",
                    "返回我的", "lyf://mainpage");
            finish();
        } else {
            // On failure the button is enabled again, and this page stays open beneath the failure
            // result page, which shows the server message, so the user can retry.
            bt_logout.setEnabled(true);
            WalletOperateResultActivity.start(0,
                    R.drawable.wallet_member_payment_icon_fail, "注销钱包失败",
                    message, null);
        }
    }
}
