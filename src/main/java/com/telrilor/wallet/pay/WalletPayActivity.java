/*
 * Runs one wallet payment for a mall order. It reads the amount and order data from the launching
 * intent and checks through a routed service that the wallet is opened with a pay password. It
 * then shows a bottom pop window of balance and bank-card methods, has the presenter create the
 * pay order, and asks for the password when the order requires it. Finally it polls the
 * transaction status until success, failure or a 30-second limit. The presenter answers through
 * the view callbacks here, and every path ends in paySuccess, payFail or payCancel, which set a
 * result code and finish.
 */
package com.telrilor.wallet.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.wallet.OnWalletUserInfoDialogCallBack;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.keyboard.InputPasswordDialog;
import com.telrilor.library.view.widget.LoadingDotView;
import com.telrilor.wallet.R;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.common.WalletConstant;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.pay.bean.SendPacketResult;
import com.telrilor.wallet.pay.mvp.WalletPay;
import com.telrilor.wallet.pay.mvp.WalletPayM;
import com.telrilor.wallet.pay.mvp.WalletPayP;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.List;

/**
 * 用户统一支付页面
 */
public class WalletPayActivity extends CommonActivity<WalletPayM, WalletPayP> implements WalletPay.WalletPayV, InputPasswordDialog.OnTextChangeListener {
    /**
     * Upper bound in milliseconds for polling, measured from startTime; with the 3000 ms delay
     * between queries this allows roughly ten queries before a still-pending order counts as
     * failed.
     */
    private static final long LOOP_TIME = 30000;//查询等待时间30s
    /**
     * Bound to the main looper so delayed status queries run on the UI thread; onDestroy removes
     * all its callbacks so no query fires after the activity is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Dialog handed over by the wallet-status service through onShow, kept only so it can be
     * dismissed on a re-check or on destroy.
     */
    private Dialog walletNotOpenDialog;
    private PayMethodPopWindow payMethodPopWindow;
    private CommonDialog exitPayDialog;
    private InputPasswordDialog inputPasswordDialog;
    private CommonDialog pwdErrorDialog;
    private CommonDialog otherErrorDialog;
    /**
     * Set in createTranOrderComplete; onTextInputComplete reads its order number, so the password
     * dialog must not appear before this is assigned.
     */
    private ConfirmOrderResult confirmOrderResult;
    private String amount;
    private String mallOrderNo;
    private LoadingDotView ldv_loading;
    private QMUIRoundLinearLayout qll_loading;
    private TextView tv_loading_title;
    /**
     * Zero means no pending status has been seen yet; the first pending status in onQueryTrans
     * stores the current time here.
     */
    private long startTime;
    private String goodsName;
    private String goodsDesc;
    private String notifyUrl;
    /**
     * Copied from the wallet user info and passed to the pay method pop window.
     */
    private boolean isOpenNoPwdPay;

    @Override
    public int bindLayout() {
        return R.layout.wallet_lyf_pay_activity;
    }

    @Override
    public void initView(Activity activity) {
        ldv_loading = activity.findViewById(R.id.ldv_loading);
        qll_loading = activity.findViewById(R.id.qll_loading);
        tv_loading_title = activity.findViewById(R.id.tv_loading_title);
    }

    @Override
    public void initData(Context context) {
        // An empty order number ends the payment as failed before any loading UI is shown;
        // exceptions are only printed, so a failure here leaves the screen as it is.
        try {
            amount = getIntent().getStringExtra("Key_Pay_Money");
            mallOrderNo = getIntent().getStringExtra("Key_Pay_OrderNo");
            goodsName = getIntent().getStringExtra("Key_Pay_goodsName");
            goodsDesc = getIntent().getStringExtra("Key_Pay_goodsDesc");
            notifyUrl = getIntent().getStringExtra("Key_Pay_notifyUrl");
            if (TextUtils.isEmpty(mallOrderNo)) {
                payFail(null);
                return;
            }
            showPayLoading("钱包支付");
            showWalletUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWalletUserInfo() {
        dismissDialog(walletNotOpenDialog);
        // Looked up by router path; if the lookup yields null, this method does nothing more and
        // the loading overlay stays up.
        LYFPayService payService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
        if (payService != null) {
            // Failure toasts and fails, and a null bean fails. Only a wallet that is both opened
            // and has a pay password goes on to load pay methods; in any other case this callback
            // stops, and the flow continues through the dialog callback below.
            payService.getWalletOpenStatus(this, true, true, (success, walletUserInfoBean, errorMsg) -> {
                if (!success) {
                    ToastLibUtils.show(errorMsg);
                    payFail(errorMsg);
                    return;
                }
                if (walletUserInfoBean == null) {
                    payFail(errorMsg);
                    return;
                }
                isOpenNoPwdPay = walletUserInfoBean.isNonPwdPay();
                if (walletUserInfoBean.isOpened() && walletUserInfoBean.isSetPayPwd()) {
                    getPayMethod();
                }
            }, new OnWalletUserInfoDialogCallBack() {
                @Override
                public void onShow(Dialog dialog) {
                    // The service's dialog would otherwise sit under the loading overlay; both of
                    // its buttons end the payment as cancelled.
                    hidePayLoading();
                    walletNotOpenDialog = dialog;
                }

                @Override
                public void cancel() {
                    payCancel();
                }

                @Override
                public void confirm() {
                    payCancel();
                }
            });
        }

    }

    private void getPayMethod() {
        showPayLoading("钱包支付"); //获取钱包绑卡信息
        // An empty amount is sent as "0" so the request never carries an empty amount.
        mPresenter.getBalanceWithBankList("03",
                true, TextUtils.isEmpty(amount) ? "0" : amount);
    }

    private void hidePayLoading() {
        // Safe to call repeatedly: the animation is only stopped while running, and hiding an
        // already gone view changes nothing.
        if (ldv_loading.isStart()) {
            ldv_loading.stop();
        }
        qll_loading.setVisibility(View.GONE);
    }

    private void showPayLoading(String msg) {
        if (!ldv_loading.isStart()) {
            ldv_loading.start();
        }
        tv_loading_title.setText(msg);
        qll_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBalanceAndBankList(List<WalletPayTypeBean> list, String errorMsg) {
        try {
            hidePayLoading();
            if (list == null) {
                payFail(errorMsg);
                return;
            }
            // When the window is already on screen, its list is refreshed in place instead of
            // stacking a second window.
            if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                payMethodPopWindow.setData(list);
                return;
            }
            payMethodPopWindow = PayMethodPopWindow.createPayMethodPopWindow(this, list, isOpenNoPwdPay, false, 0);
            // Outside touches and focus are disabled, so taps outside do not close the window and
            // the back key reaches onKeyDown, which cancels the payment while the window is
            // showing.
            payMethodPopWindow.setOutsideTouchable(false);
            payMethodPopWindow.setFocusable(false);
            payMethodPopWindow.setOnConfirmListener(new PayMethodPopWindow.OnConfirmListener() {
                @Override
                public void onConfirm(WalletPayTypeBean payTypeBean) {
                    if (payTypeBean == null) {
                        return;
                    }
                    // The progress bar stays until dismissPayMethodWindow hides it, once the order
                    // result or an error comes back.
                    payMethodPopWindow.showProgressBar();
                    mPresenter.createPayOrder(mallOrderNo, payTypeBean.getPayType(),
                            payTypeBean.getCardNo(), amount, goodsName, goodsDesc, notifyUrl);
                }

                @Override
                public void onCancel() {
                    payCancel();
                }
            });
            payMethodPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Removes the dim set below once the window closes, whichever path dismissed
                    // it.
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            });
            // Dims the activity with translucent black while the pay method window is showing.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
            payMethodPopWindow.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean setStatusBar() {
        // Makes the status bar translucent; returning true tells the base class it was handled.
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    private void showExitPayDialog() {
        // Back can be pressed from the activity and from both error dialogs, so an already showing
        // exit dialog is reused rather than stacked.
        if (exitPayDialog != null && exitPayDialog.isShowing()) {
            return;
        }
        exitPayDialog = new CommonDialog(this);
        exitPayDialog.setMessage("是否放弃本次付款");
        exitPayDialog.setPositive("继续支付");
        exitPayDialog.setNegtive("放弃");
        exitPayDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                exitPayDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                exitPayDialog.dismiss();
                payCancel();
            }
        });
        exitPayDialog.show();
    }

    /**
     * Type 0 is the wrong-password case with retry and forgot-password buttons; any other type
     * asks the user to set a password first.
     */
    private void showPwdErrorDialog(final int type, String errorMsg) {
        dismissDialog(pwdErrorDialog);
        pwdErrorDialog = new CommonDialog(WalletPayActivity.this);
        pwdErrorDialog.setTitle("支付提示");
        if (type == 0) {
            pwdErrorDialog.setMessage(TextUtils.isEmpty(errorMsg) ? "支付密码错误，请重试" : errorMsg);
            pwdErrorDialog.setPositive("重试");
            pwdErrorDialog.setNegtive("忘记密码");
        } else {
            pwdErrorDialog.setMessage("请设置支付密码");
            pwdErrorDialog.setPositive("去设置");
            pwdErrorDialog.setNegtive("取消");
        }
        pwdErrorDialog.setCanceledOnTouch(false);
        pwdErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back inside this dialog opens the exit confirmation instead of closing the
                // dialog, so the user cannot fall back into a half-finished payment.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    showExitPayDialog();
                    return true;  //不再继续往下分发事件
                }
                return false;
            }
        });
        pwdErrorDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (type == 0) {
                    pwdErrorDialog.dismiss();
                    // Retrying reopens the password dialog; confirmOrderResult still holds the
                    // order, so the next input confirms the same order.
                    showPassWordDialog();
                } else {
                    // The activity finishes as cancelled before the password setting page is
                    // opened.
                    payCancel();
                    JumpUtils.toActivity("lyf://paypasswordsetting");
                }
            }

            @Override
            public void onNegativeClick() {
                if (type == 0) {
                    // The forgot-password page is started and then this activity finishes as
                    // cancelled, so the payment does not wait for that flow.
                    toForgotPwd();
                }
                payCancel();
            }
        });
        pwdErrorDialog.show();
    }


    //跳转到忘记密码页面
    private void toForgotPwd() {
        Bundle bundle = new Bundle();
        bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_FORGOT);
        // Request code 10003 with the forgot type tells the authenticate page which password flow
        // to run.
        JumpUtils.startActivityForResult(this, 10003, "lyf://authenticate", bundle);
    }

    /**
     * isNotExist true gives one "确定" button that cancels the payment; false gives "重新选择", which
     * reloads the pay methods so the user can pick again.
     */
    private void showOtherErrorDialog(boolean isNotExist, String errorMsg) {
        try {
            dismissDialog(otherErrorDialog);
            String text = TextUtils.isEmpty(errorMsg) ? "支付失败" : errorMsg;
            otherErrorDialog = new CommonDialog(this);
            otherErrorDialog.setMessage(text);
            otherErrorDialog.setTitle("支付提示");
            if (isNotExist) {
                otherErrorDialog.setPositive("确定");
            } else {
                otherErrorDialog.setPositive("重新选择");
            }
            // Single-button mode leaves the negative handler below empty.
            otherErrorDialog.setSingle(true);
            otherErrorDialog.setCanceledOnTouch(false);
            otherErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        showExitPayDialog();
                        return true;  //不再继续往下分发事件
                    }
                    return false;
                }
            });
            otherErrorDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    otherErrorDialog.dismiss();
                    if (isNotExist) {
                        payCancel();
                    } else {
                        getPayMethod();
                    }
                }

                @Override
                public void onNegativeClick() {

                }
            });
            otherErrorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createRedPacketOrderComplete(SendPacketResult redPacketBean, String errorMsg) {

    }

    @Override
    public void onRedPacketResult(String orderNo, String status, String errorMsg) {

    }

    @Override
    public void createTranOrderComplete(ConfirmOrderResult bean, String errorMsg) {
        try {
            // The pop window is closed first so its progress bar does not linger over the password
            // dialog or the loading overlay.
            dismissPayMethodWindow();
            if (bean == null) {
                payFail(errorMsg);
                return;
            }
            confirmOrderResult = bean;
            // When getNonPwdPay() returns "01" the password is asked for and status handling waits
            // for payConfirm; any other value goes straight to status handling with the order's
            // own status.
            if ("01".equals(confirmOrderResult.getNonPwdPay())) {
                showPassWordDialog();
                return;
            }
            onQueryTrans(confirmOrderResult.getOrderNo(), confirmOrderResult.getTranSts(), errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPayResult(PayConfirmResult result, String errorMsg) {
        // Reached after payConfirm; a null result counts as failure, otherwise the returned status
        // is handled like any polled status.
        hidePayLoading();
        if (result == null) {
            payFail(errorMsg);
            return;
        }
        onQueryTrans(result.getOrderNo(), result.getTranSts(), errorMsg);
    }

    @Override
    public void showPayResultPasswordError(String errorMsg) {
        dismissPayMethodWindow();
        hidePayLoading();
        // Type 0 selects the wrong-password variant of the dialog.
        showPwdErrorDialog(0, errorMsg);
    }

    @Override
    public void showNoSetPassWord() {
        dismissPayMethodWindow();
        showPwdErrorDialog(1, null);
    }

    private void dismissPayMethodWindow() {
        if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
            // The progress bar is hidden before dismissing so a later showing of the same window
            // does not start with it visible.
            payMethodPopWindow.hideProgressBar();
            payMethodPopWindow.dismiss();
        }
    }

    @Override
    public void showPayResultOtherError(boolean isNotExist, String errorMsg) {
        dismissPayMethodWindow();
        hidePayLoading();
        showOtherErrorDialog(isNotExist, errorMsg);
    }

    @Override
    public void onQueryTrans(String orderNo, String status, String errorMsg) {
        try {
            // Status "02" or empty means pending, "03" success and "04" failure; any other value
            // also fails. For example, a pending status at 0 s stores startTime, and a pending
            // status arriving at 31 s exceeds 30000 ms and fails.
            if ("02".equals(status) || TextUtils.isEmpty(status)) { // 支付中
                //首次查询记录开始时间，超过等待时间则认为支付失败
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - startTime > LOOP_TIME) {
                        payFail(errorMsg);
                        return;
                    }
                }
                // The time limit is checked before the order number, and without an order number
                // there is nothing to poll.
                if (TextUtils.isEmpty(orderNo)) {
                    payFail(errorMsg);
                    return;
                }
                showPayLoading("钱包支付");
                // Polling continues only while each new status comes back here as pending.
                startQueryStatus(orderNo);
            } else if ("03".equals(status)) {// 支付成功
                paySuccess();
            } else if ("04".equals(status)) {// 支付失败
                payFail(errorMsg);
            } else {//如果流水状态有问题，认为支付失败
                payFail(errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startQueryStatus(final String orderNo) {
        try {
            if (!TextUtils.isEmpty(orderNo)) {
                // Each pending status schedules exactly one query 3000 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.transDetailQuery(orderNo);
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChange(String text) {
    }

    @Override
    public void onTextInputComplete(String text) {
        // dismissAllowingStateLoss avoids the state-loss exception DialogFragment throws if the
        // state was already saved.
        if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
            inputPasswordDialog.dismissAllowingStateLoss();
        }
        showPayLoading("支付中");
        // The password goes straight to payConfirm with "03"; the result returns through
        // showPayResult or one of the error callbacks.
        mPresenter.payConfirm(confirmOrderResult.getOrderNo(), "03", text);
    }

    @Override
    public void inputCancel() {//点击输入密码返回按钮
        // The input dialog is not cancelable, so its back button reaches here and asks before
        // giving up.
        showExitPayDialog();
    }

    private void showPassWordDialog() {
        try {
            hidePayLoading();
            // Skips creating a second dialog when one is already visible, for example on a
            // repeated retry.
            if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
                return;
            }
            inputPasswordDialog = new InputPasswordDialog();
            inputPasswordDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            // The amount is passed under the same key the activity itself read it with, for the
            // dialog to show.
            bundle.putString("Key_Pay_Money", amount);
            inputPasswordDialog.setArguments(bundle);
            inputPasswordDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the method window is open, back cancels the payment at once; at every other
            // step it asks for confirmation first.
            if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                payMethodPopWindow.dismiss();
                payCancel();
                return true;
            }
            showExitPayDialog();
            return true;  //不再继续往下分发事件
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A 10001 result re-runs the whole wallet check; a 10002 result only shows the loading
            // overlay.
            if (requestCode == 10001 && resultCode == RESULT_OK) {
                showPayLoading("钱包支付");
                showWalletUserInfo();
            } else if (requestCode == 10002 && resultCode == RESULT_OK) {
                showPayLoading("钱包支付");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Every dialog, the password fragment and the pop window are closed so none outlives
            // the activity, and pending queries are dropped.
            dismissDialog(walletNotOpenDialog);
            dismissDialog(exitPayDialog);
            dismissDialog(pwdErrorDialog);
            dismissDialog(otherErrorDialog);
            if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
                inputPasswordDialog.dismissAllowingStateLoss();
            }
            dismissPayMethodWindow();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void paySuccess() {
        hidePayLoading();
        // Result codes seen by the caller: 100101 success, 100102 cancelled, 100103 failed;
        // payFail ignores its message.
        setResult(100101);
        finish();
    }

    private void payFail(String errorMsg) {
        hidePayLoading();
        setResult(100103);
        finish();
    }

    private void payCancel() {
        hidePayLoading();
        setResult(100102);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        try {
            Window window = getWindow();
            if (window != null) {
                // Clears the dim background on every exit path; the transition animation is
                // skipped only while the loading animation is still running.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (ldv_loading.isStart()) {
                overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialog(Dialog dialog) {
        // Null-safe and ignores dialogs that are not showing, so any field can be passed at any
        // stage.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
