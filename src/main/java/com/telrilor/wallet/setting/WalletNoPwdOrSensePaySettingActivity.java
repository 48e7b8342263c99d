/*
 * Drives a settings screen with two toggles. The first is small no-password payment, backed by
 * wallet user info that is fetched again on every resume. The second is no-sense payment, driven
 * through a routed NoSensePayService whose results come back through the IsOpenNoSensePayCallBack
 * and OpenNoSensePayCallBack methods. Turning no-password payment on is a chain: the toggle tap
 * opens password entry, onActivityResult keeps the password and asks the presenter for wallet
 * text, showNoPwdPay shows the confirm pop-up, and confirming sends the open request, after which
 * showOpenNonPwdPay refetches the status. Turning either feature off goes through a confirm dialog
 * first, and the pwd and isOpenNoPwdSense fields carry state between these steps.
 */
package com.telrilor.wallet.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.wallet.OnWalletUserInfoDialogCallBack;
import com.telrilor.library.commons.bean.wallet.WalletCallBack;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.event.CloseNoSensePayEvent;
import com.telrilor.library.commons.nosense.IsOpenNoSensePayCallBack;
import com.telrilor.library.commons.nosense.NoSensePayService;
import com.telrilor.library.commons.nosense.OpenNoSensePayCallBack;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.WalletConstant;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.setting.mvp.WalletSetting;
import com.telrilor.wallet.setting.mvp.WalletSettingM;
import com.telrilor.wallet.setting.mvp.WalletSettingP;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WalletNoPwdOrSensePaySettingActivity extends CommonActivity<WalletSettingM, WalletSettingP> implements WalletSetting.WalletSettingV, IsOpenNoSensePayCallBack, OpenNoSensePayCallBack {
    private ImageView iv_no_pwd_pay_status;
    private TextView tv_no_pwd_pay_hint;
    private WalletNoPwdPayPopWindow walletNoPwdPayPopWindow;
    private View v_background;
    private LinearLayout ll_root;
    /**
     * Password returned by the password-entry screen for request 10004. showNoPwdPay shows nothing
     * while it is empty, and operateNoPayPay sends it whenever it holds a value.
     */
    private String pwd;
    private CommonDialog closeNoPwdPayDialog;
    /**
     * Last status from getWalletOpenStatus. It is null until the first successful fetch, and
     * onClick ignores taps on the no-password toggle until then.
     */
    private WalletUserInfoBean walletUserInfoBean;
    /**
     * Dialog handed over by the wallet service's onShow during a status fetch. It is kept so it
     * can be dismissed before the next fetch and on destroy.
     */
    private Dialog openDialog;
    private NoSensePayService noSensePayService;
    private ImageView iv_no_sense_pay_status;
    private TextView tv_no_sense_pay_hint;
    private ConstraintLayout cl_no_sense_pay;
    /**
     * Set only by the open and close callbacks from noSensePayService. It starts false, so the
     * toggle shows unchecked and a tap tries to open until a callback reports otherwise.
     */
    private boolean isOpenNoPwdSense;
    private CommonDialog closeNoSensePayDialog;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_no_pwd_or_sense_setting;
    }

    @Override
    public void initView(Activity mActivity) {
        setTitleText("小额免密设置");
        // Looked up by route path once; the no-sense tap, the close dialog and onActivityResult
        // all call through it.
        noSensePayService = (NoSensePayService) ARouter.getInstance().build("/user/NoSensePayServiceImpl").navigation();

        iv_no_pwd_pay_status = mActivity.findViewById(R.id.iv_no_pwd_pay_status);
        cl_no_sense_pay = mActivity.findViewById(R.id.cl_no_sense_pay);

        tv_no_pwd_pay_hint = mActivity.findViewById(R.id.tv_no_pwd_pay_hint);
        iv_no_sense_pay_status = mActivity.findViewById(R.id.iv_no_sense_pay_status);
        tv_no_sense_pay_hint = mActivity.findViewById(R.id.tv_no_sense_pay_hint);
        v_background = mActivity.findViewById(R.id.v_background);
        ll_root = mActivity.findViewById(R.id.ll_root);

        // Both toggles route to this activity's onClick, which tells them apart by view identity.
        iv_no_pwd_pay_status.setOnClickListener(this);
        iv_no_sense_pay_status.setOnClickListener(this);
    }

    @Override
    public void initData(Context mContext) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // Each check returns after routing elsewhere, so the order is wallet activated, then
            // payment password set, then the toggle itself. When the routed screen closes,
            // onResume refetches the status, so the next tap sees the new state.
            if (v == iv_no_pwd_pay_status) {
                //免密支付
                if (walletUserInfoBean == null) return;
                if (!walletUserInfoBean.isOpened()) {
                    //钱包未激活，跳转到实名认证
                    JumpUtils.startActivityForResult(WalletNoPwdOrSensePaySettingActivity.this, 10001, "lyf://verfiwallet", null);
                    return;
                }

                if (!walletUserInfoBean.isSetPayPwd()) {
                    //设置钱包支付密码
                    Bundle bundle = new Bundle();
                    bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_SET);
                    JumpUtils.startActivityForResult(WalletNoPwdOrSensePaySettingActivity.this, 10003, "lyf://paypasswordsetting", bundle);
                    return;
                }

                if (walletUserInfoBean.isNonPwdPay()) {
                    //关闭小额免密支付
                    showCloseNoPwdPay();
                } else {
                    //验证支付密码
                    Bundle bundle = new Bundle();
                    // 10004 is the request code onActivityResult checks by value; the password it
                    // returns starts the enable chain.
                    JumpUtils.startActivityForResult(WalletNoPwdOrSensePaySettingActivity.this, 10004, "lyf://walletinputpassword", bundle);
                }
            } else if (v == iv_no_sense_pay_status) {
                //无感支付
                if (isOpenNoPwdSense) {
                    showCloseNoSensePay();
                } else {
                    // The SDK's result arrives later in onActivityResult, not here.
                    noSensePayService.OpenNoSensePaySDK(WalletNoPwdOrSensePaySettingActivity.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every return to the screen, including after the verification,
            // password-setting and password-entry screens, so the toggle reflects the server's
            // state.
            getNoPwdStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNoPwdStatus() {
        // Dismisses any dialog left from the previous fetch so that repeated resumes do not stack
        // them.
        dismissDialog(openDialog);

        LYFPayService lyfPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
        if (lyfPayService != null) {
            lyfPayService.getWalletOpenStatus(WalletNoPwdOrSensePaySettingActivity.this, false, false, new WalletCallBack<WalletUserInfoBean>() {
                @Override
                public void callBack(boolean isSuccess, WalletUserInfoBean walletUserInfoBean, String message) {
                    if (isSuccess && walletUserInfoBean != null) {
                        // The reply can arrive after the user has left; skipping it then avoids
                        // touching the views of a finishing activity.
                        if (isFinishing()) return;
                        WalletNoPwdOrSensePaySettingActivity.this.walletUserInfoBean = walletUserInfoBean;
                        refreshNoPwdPayView();
                    }
                }
            }, new OnWalletUserInfoDialogCallBack() {
                @Override
                public void onShow(Dialog dialog) {
                    openDialog = dialog;
                }

                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    // Cancelling the service's dialog leaves the settings screen entirely.
                    finish();
                }
            });
        }
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three dialogs and the pop-up may still be showing when the activity goes. Each
        // helper is null-safe and dismisses only what is showing.
        dismissDialog(openDialog);
        dismissDialog(closeNoPwdPayDialog);
        dismissDialog(closeNoSensePayDialog);
        dismissPopWindow(walletNoPwdPayPopWindow);
    }

    private void dismissPopWindow(PopupWindow windowDialog) {
        if (windowDialog != null && windowDialog.isShowing()) {
            windowDialog.dismiss();
        }
    }

    private void refreshNoPwdPayView() {
        try {
            if (walletUserInfoBean == null) return;
            if (walletUserInfoBean.isNonPwdPay()) {
                iv_no_pwd_pay_status.setImageResource(R.drawable.lib_common_toggle_checked);
            } else {
                iv_no_pwd_pay_status.setImageResource(R.drawable.lib_common_toggle_unchecked);
            }

            // For example, if getNonAmt gives 200, the hint ends in 单笔限额200元.
            tv_no_pwd_pay_hint.setText(String.format("免密功能仅适用于APP、门店钱包支付场景，单笔限额%s元", walletUserInfoBean.getNonAmt()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reflects only isOpenNoPwdSense; unlike the no-password view, no hint text changes here.
     */
    private void refreshNoSensePayView() {
        try {
            if (isOpenNoPwdSense) {
                iv_no_sense_pay_status.setImageResource(R.drawable.lib_common_toggle_checked);
            } else {
                iv_no_sense_pay_status.setImageResource(R.drawable.lib_common_toggle_unchecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNoPwdPay(List<WalletTextBean> textBeans) {
        try {
            // Text replies that arrive without a password are ignored; pwd is only set by
            // onActivityResult for request 10004.
            if (TextUtils.isEmpty(pwd)) return;
            // Any earlier pop-up is closed first, so a second reply replaces it rather than
            // stacking. With null text, nothing new is shown.
            dismissPopWindow(walletNoPwdPayPopWindow);
            if (textBeans != null) {
                walletNoPwdPayPopWindow = WalletNoPwdPayPopWindow.createNoPwdPayPopWindow(WalletNoPwdOrSensePaySettingActivity.this, textBeans);
                // Confirm closes the pop-up before sending the open request, because the pop-up
                // does not dismiss itself on confirm.
                walletNoPwdPayPopWindow.setOnConfirmListener(() -> {
                    dismissPopWindow(walletNoPwdPayPopWindow);
                    operateNoPayPay(true);
                });
                walletNoPwdPayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        v_background.setVisibility(View.GONE);
                    }
                });
                // v_background is shown behind the pop-up and hidden again by the dismiss
                // listener, whichever way the pop-up closes.
                v_background.setVisibility(View.VISIBLE);
                walletNoPwdPayPopWindow.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the presenter request: opening sends type 00, closing sends type 01, and payPwd is
     * added whenever pwd holds a value. For example, closing after an earlier verification sends
     * {type=01, payPwd=pwd}, while closing without one sends only {type=01}.
     */
    private void operateNoPayPay(boolean isOpen) {
        HashMap<String, Object> map = new HashMap<>();

        if (isOpen) {
            map.put("type", "00");
        } else {
            map.put("type", "01");
        }
        if (!TextUtils.isEmpty(pwd)) {
            map.put("payPwd", pwd);
        }
        mPresenter.openNonPwdPay(map);
    }

    @Override
    public void showOpenNonPwdPay(boolean isSuccess) {
        // The success flag is not checked; the status is refetched either way, and the toggle is
        // redrawn from the server's answer.
        getNoPwdStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // After password entry, the returned password is kept and wallet text of type 0003 is
            // requested; the presenter's answer arrives in showNoPwdPay.
            if (requestCode == 10004) {
                if (resultCode == RESULT_OK && data != null) {
                    pwd = data.getStringExtra("WALLET_SETTING_PWD");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", "0003");
                    mPresenter.getWalletText(map);
                }
            }
            //是否无感验证成功
            if (data==null) return;
            HashMap<String,String> hashMap = noSensePayService.getUPAuthActivityResult(data);
            if (hashMap != null) {
                String status_code = hashMap.get("status_code");
                LogUtilsLib.i("App___", String.valueOf(status_code));
                // Status 00 carries an authcode that is passed on to open the feature, with the
                // outcome coming back in openNoSensePay. Status 02 carries errormsg, which is
                // shown, and other codes are ignored.
                if ("00".equals(status_code)) {
                    String authcode = hashMap.get("authcode");
                    //获取authcode成功，调用后台开通接口开通代扣
                    noSensePayService.OpenNoSensePay(authcode, WalletNoPwdOrSensePaySettingActivity.this);
                }else if ("02".equals(status_code)) {
                    //状态码为02 ,错误信息
                    String errormsg = hashMap.get("errormsg");
                    ToastLibUtils.show(errormsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCloseNoPwdPay() {
        try {
            // The dialog is built once and reused. Dismissing first and then checking isShowing
            // makes every call end with the dialog freshly shown.
            dismissDialog(closeNoPwdPayDialog);
            if (closeNoPwdPayDialog == null) {
                closeNoPwdPayDialog = new CommonDialog(WalletNoPwdOrSensePaySettingActivity.this);
                closeNoPwdPayDialog
                        .setTitle("温馨提示")
                        .setMessage("确定要关闭小额免密支付吗")
                        .setCanceledOnTouch(true)//点击外部是否消失
                        .setPositive("再想想")
                        .setNegtive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dismissDialog(closeNoPwdPayDialog);
                            }

                            @Override
                            public void onNegativeClick() {
                                dismissDialog(closeNoPwdPayDialog);
                                operateNoPayPay(false);
                            }
                        });
            }
            if (!closeNoPwdPayDialog.isShowing()) {
                closeNoPwdPayDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCloseNoSensePay() {
        try {
            // Same build-once, reuse pattern as showCloseNoPwdPay; confirming calls the service,
            // whose result returns in closeNoSensePay.
            dismissDialog(closeNoSensePayDialog);
            if (closeNoSensePayDialog == null) {
                closeNoSensePayDialog = new CommonDialog(WalletNoPwdOrSensePaySettingActivity.this);
                closeNoSensePayDialog
                        .setTitle("温馨提示")
                        .setMessage("确定要关闭无感支付吗")
                        .setCanceledOnTouch(true)//点击外部是否消失
                        .setPositive("再想想")
                        .setNegtive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dismissDialog(closeNoSensePayDialog);
                            }

                            @Override
                            public void onNegativeClick() {
                                dismissDialog(closeNoSensePayDialog);
                                noSensePayService.closeNoSensePay(WalletNoPwdOrSensePaySettingActivity.this);
                            }
                        });
            }
            if (!closeNoSensePayDialog.isShowing()) {
                closeNoSensePayDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }

    @Override
    public void isOpenNoSensePay(boolean isSuccess, boolean isOpen, String message) {

    }

    @Override
    public void openNoSensePay(boolean isSuccess, boolean isOpen, String message) {
        // On success, the service's isOpen becomes the local state; on failure, only the message
        // is shown and the toggle stays as it was.
        if (isSuccess) {
            isOpenNoPwdSense = isOpen;
            refreshNoSensePayView();
        } else {
            ToastLibUtils.show(message);
        }
    }

    @Override
    public void closeNoSensePay(boolean isSuccess, boolean isClose, String message) {
        if (isSuccess) {
            // The event is posted to EventBus subscribers only when the close really happened.
            if (isClose)
                EventBus.getDefault().post(new CloseNoSensePayEvent());

            // For example, success with isClose false leaves the flag true and the toggle checked.
            isOpenNoPwdSense = !isClose;

            refreshNoSensePayView();
        } else {
            ToastLibUtils.show(message);
        }
    }

}
