/*
 * Runs a wallet transfer to a mobile number as a screen that always ends by finishing the activity
 * with a result code. The intent supplies the amount, target mobile, remark and real name. The
 * activity checks the wallet state through an LYFPayService found by ARouter, then asks the
 * presenter for balance and bank-card options and shows them in a PayMethodPopWindow. After the
 * user picks one, it creates a transfer order, collects the pay password in InputPasswordDialog
 * and confirms the payment. Each presenter callback (the WalletPayV methods) starts the next step,
 * and a pending status is polled on the main-thread handler. Every exit goes through paySuccess,
 * payFail or payCancel, and onDestroy closes any remaining windows and clears pending polls.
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
import com.telrilor.library.commons.bean.wallet.WalletCallBack;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.LYFPayService;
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
import com.telrilor.wallet.reulst.WalletOperateResultActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.List;

/**
 * @Description: 转账
 */
public class WalletTransferPayActivity extends CommonActivity<WalletPayM, WalletPayP> implements WalletPay.WalletPayV, InputPasswordDialog.OnTextChangeListener {

    /**
     * Polling window in milliseconds (30 × 1000 = 30000), counted from the first pending status
     * seen in onQueryTrans; once it is exceeded the poll ends with payFail.
     */
    private static final long LOOP_TIME = 30 * 1000;

    /**
     * Bound to the main looper so delayed status queries run on the UI thread; onDestroy removes
     * all its callbacks, so a queued query never runs after the activity is destroyed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept so that a second balance list can refresh the window already on screen instead of
     * stacking a new one, and so that the back key and the error paths can dismiss it.
     */
    private PayMethodPopWindow payMethodPopWindow;

    /**
     * Set only in createTranOrderComplete; onTextInputComplete reads its order number, so the
     * password step must come after an order exists.
     */
    private ConfirmOrderResult confirmOrderResult;
    private InputPasswordDialog inputPasswordDialog;
    private LoadingDotView ldv_loading;
    private TextView tv_loading_title;
    /**
     * The pay method chosen in the pop window; paySuccess reads its pay type to label the success
     * screen, and uses an unknown label when this is still null.
     */
    private WalletPayTypeBean walletBankCardListBean;
    private QMUIRoundLinearLayout qll_loading;
    private CommonDialog pwdErrorDialog;
    private CommonDialog otherErrorDialog;
    private String amount;
    private String transferMobile;
    private String realName;
    private CommonDialog exitPayDialog;
    private Dialog walletNotOpenDialog;
    /**
     * Zero until the first pending status reaches onQueryTrans, which is the only place that
     * assigns it.
     */
    private long startTime;
    private String remark;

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
        try {
            // All four values come from intent extras; only the mobile number is checked before
            // work starts.
            amount = getIntent().getStringExtra("Key_Pay_Money");
            transferMobile = getIntent().getStringExtra("Key_Pay_Mobile");
            remark = getIntent().getStringExtra("Key_Pay_Remark");
            realName = getIntent().getStringExtra("Key_Pay_RealName");

            // With no target mobile no order can be created, so the flow fails at once, passing a
            // null message to the failure screen.
            if (TextUtils.isEmpty(transferMobile)) {
                payFail(null);
                return;
            }

            //显示进度loading
            showPayLoading("来伊份支付");
            //检验钱包状态
            showWalletUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier not-opened dialog is dismissed and forgotten first, so repeating the check never
     * leaves two on screen.
     */
    private void showWalletUserInfo() {
        try {
            dismissDialog(walletNotOpenDialog);
            walletNotOpenDialog = null;
            // The service is found by route path at runtime; when none is returned, the status
            // check and everything after it are skipped.
            LYFPayService lyfPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
            if (lyfPayService != null) {
                lyfPayService.getWalletOpenStatus(this, true, true, new WalletCallBack<WalletUserInfoBean>() {
                    @Override
                    public void callBack(boolean isSuccess, WalletUserInfoBean object, String msg) {
                        // An error or missing user info ends the flow with the service's message.
                        if (!isSuccess) {
                            payFail(msg);
                            return;
                        }
                        if (object == null) {
                            payFail(msg);
                            return;
                        }
                        // The flow continues only when both flags are set. Other combinations do
                        // nothing here, and any dialog the service shows ends the flow through
                        // cancel or confirm.
                        if (object.isOpened() && object.isSetPayPwd()) {
                            getPayMethod();
                        }
                    }
                }, new OnWalletUserInfoDialogCallBack() {
                    @Override
                    public void onShow(Dialog alertDialog) {
                        hidePayLoading();
                        walletNotOpenDialog = alertDialog;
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the balance and bank list with "02" and a withdraw flag of true; an empty amount is
     * sent as "0". The reply arrives in showBalanceAndBankList. This method is also the retry path
     * from the other-error dialog and from a 10002 activity result.
     */
    private void getPayMethod() {
        showPayLoading("来伊份支付");
        boolean norWithdraw = true;
        mPresenter.getBalanceWithBankList("02", norWithdraw, TextUtils.isEmpty(amount) ? "0" : amount);
    }

    /**
     * Stops the dot animation and hides the overlay. finish checks whether the animation is still
     * running.
     */
    private void hidePayLoading() {
        ldv_loading.stop();
        qll_loading.setVisibility(View.GONE);
    }

    /**
     * Starts the dot animation, sets the title and shows the overlay.
     */
    private void showPayLoading(String title) {
        ldv_loading.start();
        tv_loading_title.setText(title);
        qll_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBalanceAndBankList(List<WalletPayTypeBean> bankTypeList, String msg) {
        try {
            if (bankTypeList == null) {
                payFail(msg);
                return;
            }

            hidePayLoading();

            if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                payMethodPopWindow.setData(bankTypeList);
                return;
            }

            payMethodPopWindow = PayMethodPopWindow.createPayMethodPopWindow(this, bankTypeList, false, true, 0);
            // With outside touch and focus off, the window stays until the user confirms or
            // cancels, and the back key reaches onKeyDown.
            payMethodPopWindow.setOutsideTouchable(false);
            payMethodPopWindow.setFocusable(false);
            payMethodPopWindow.setOnConfirmListener(new PayMethodPopWindow.OnConfirmListener() {
                @Override
                public void onConfirm(WalletPayTypeBean walletBankCardListBean) {
                    // A confirm with no selection is ignored. Otherwise the choice is stored, the
                    // window's progress bar is shown, and a transfer order is requested, whose
                    // reply comes back in createTranOrderComplete.
                    if (walletBankCardListBean == null) {
                        return;
                    }
                    WalletTransferPayActivity.this.walletBankCardListBean = walletBankCardListBean;
                    payMethodPopWindow.showProgressBar();
                    mPresenter.createTransferOrder(transferMobile, walletBankCardListBean.getPayType(), walletBankCardListBean.getCardNo(),
                            amount, remark);
                }

                @Override
                public void onCancel() {
                    payCancel();
                }
            });
            payMethodPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the dim that was set when the window was shown.
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            });
            // The activity window gets a semi-transparent black background while the method window
            // is shown.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
            payMethodPopWindow.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean setStatusBar() {
        // Makes the status bar translucent through QMUI.
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    public void onTextChange(String text) {

    }

    @Override
    public void createRedPacketOrderComplete(SendPacketResult sendPacketResult, String msg) {

    }

    @Override
    public void onRedPacketResult(String orderNo, String tranSts, String msg) {

    }

    /**
     * One CommonDialog is reused and nothing happens if it is already showing, so repeated back
     * presses never stack dialogs. The positive button only closes it and returns to the current
     * step; the negative button cancels the whole payment.
     */
    private void showExitPayDialog() {
        try {
            if (exitPayDialog != null && exitPayDialog.isShowing()) {
                return;
            }
            if (exitPayDialog == null) {
                exitPayDialog = new CommonDialog(this);
            }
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createTranOrderComplete(ConfirmOrderResult object, String msg) {
        try {
            dismissPayMethodWindow();
            if (object == null) {
                payFail(msg);
                return;
            }
            confirmOrderResult = object;
            String tranSts = object.getTranSts();
            if ("01".equals(tranSts)) {
                showPassWordDialog();
            } else {
                onQueryTrans(object.getOrderNo(), tranSts, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress bar shown by onConfirm, then closes the window; does nothing when the
     * window is not showing.
     */
    private void dismissPayMethodWindow() {
        if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
            payMethodPopWindow.hideProgressBar();
            payMethodPopWindow.dismiss();
        }
    }

    @Override
    public void showPayResult(PayConfirmResult tranDetailBean, String msg) {
        hidePayLoading();
        if (tranDetailBean == null) {
            payFail(msg);
            return;
        }
        String orderNo = tranDetailBean.getOrderNo();
        String tranSts = tranDetailBean.getTranSts();
        onQueryTrans(orderNo, tranSts, msg);
    }

    @Override
    public void showPayResultPasswordError(String msg) {
        dismissPayMethodWindow();
        hidePayLoading();
        showPwdErrorDialog(0, msg);
    }

    @Override
    public void showNoSetPassWord() {
        dismissPayMethodWindow();
        showPwdErrorDialog(1, null);
    }

    @Override
    public void showPayResultOtherError(boolean isUpperLimit, String msg) {
        dismissPayMethodWindow();
        hidePayLoading();
        showOtherErrorDialog(isUpperLimit, msg);

    }

    // other error
    private void showOtherErrorDialog(boolean isUpperLimit, String msg) {
        // Any earlier dialog is dismissed and a new one is built. An empty msg falls back to the
        // default failure text. The dialog has a single button and ignores outside touches; the
        // back key opens the exit dialog instead of closing it.
        try {
            dismissDialog(otherErrorDialog);

            String message = "支付失败";
            if (!TextUtils.isEmpty(msg)) {
                message = msg;
            }
            otherErrorDialog = new CommonDialog(this);
            otherErrorDialog.setMessage(message);
            otherErrorDialog.setTitle("支付提示");
            if (isUpperLimit) {
                otherErrorDialog.setPositive("确定");
            } else {
                otherErrorDialog.setPositive("重新选择");
            }
            otherErrorDialog.setSingle(true);
            otherErrorDialog.setCanceledOnTouch(false);
            otherErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        showExitPayDialog();
                        return true;
                    }
                    return false;
                }
            });
            otherErrorDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    otherErrorDialog.dismiss();
                    // When isUpperLimit is set, the payment is cancelled; otherwise the pay
                    // methods reload, so the user can choose again for the same amount.
                    if (isUpperLimit) {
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

    //type
    //0 支付密码错误
    // 1 未设置支付密码
    private void showPwdErrorDialog(int type, String msg) {
        // Type 0 offers a retry and a forgot-password path; type 1 offers password setup or
        // cancel. In both types the back key is routed to the exit dialog.
        try {
            dismissDialog(pwdErrorDialog);

            pwdErrorDialog = new CommonDialog(this);
            pwdErrorDialog.setTitle("支付提示");
            if (type == 0) {
                String message = "支付密码错误，请重试";
                if (!TextUtils.isEmpty(msg)) {
                    message = msg;
                }
                pwdErrorDialog.setMessage(message);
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
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        showExitPayDialog();
                        return true;
                    }
                    return false;
                }
            });
            pwdErrorDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // A retry keeps confirmOrderResult, so the re-entered password is confirmed
                    // against the same order number.
                    if (type == 0) {
                        pwdErrorDialog.dismiss();
                        showPassWordDialog();
                    } else {
                        // The payment is cancelled first, then the pay-password setting route
                        // opens.
                        payCancel();
                        JumpUtils.toActivity("lyf://paypasswordsetting");
                    }
                }

                @Override
                public void onNegativeClick() {
                    // For type 0 the forgot-password screen opens before the cancel; both types
                    // then finish with the cancel result.
                    if (type == 0) {
                        toForgotPwd();
                    }
                    payCancel();
                }
            });
            pwdErrorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toForgotPwd() {
        // Starts the authentication route with the forgot-password type, using request code 10003.
        Bundle bundle = new Bundle();
        bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_FORGOT);
        JumpUtils.startActivityForResult(this, 10003, "lyf://authenticate", bundle);
    }

    @Override
    public void onQueryTrans(String orderNo, String tranSts, String msg) {
        try {
            hidePayLoading();

            if ("02".equals(tranSts) || TextUtils.isEmpty(tranSts)) {
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - startTime > LOOP_TIME) {
                        payFail(msg);
                        return;
                    }
                }
                if (TextUtils.isEmpty(orderNo)) {
                    payFail(msg);
                    return;
                }
                startQueryStatus(orderNo);
            } else if ("03".equals(tranSts)) {
                paySuccess();
            } else if ("04".equals(tranSts)) {
                payFail(msg);
            } else {
                payFail(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading overlay and schedules exactly one transDetailQuery 3000 ms later. The next
     * query is scheduled only when onQueryTrans sees a pending status again, so queries never
     * overlap.
     */
    private void startQueryStatus(final String orderNo) {
        try {
            //显示进度loading
            showPayLoading("支付中");
            long defaultTime = 3 * 1000;
            if (!TextUtils.isEmpty(orderNo)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.transDetailQuery(orderNo);
                    }
                }, defaultTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextInputComplete(String text) {
        if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
            inputPasswordDialog.dismissAllowingStateLoss();
        }
        //显示进度loading
        showPayLoading("支付中");
        mPresenter.payConfirm(confirmOrderResult.getOrderNo(), "02", text);
    }

    @Override
    public void inputCancel() {
        showExitPayDialog();
    }

    /**
     * Hides the loading overlay and returns early if a password dialog is already visible, so a
     * retry never opens two. A new fragment that cannot be cancelled receives the amount under
     * Key_Pay_Money.
     */
    private void showPassWordDialog() {
        try {
            hidePayLoading();
            if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
                return;
            }
            inputPasswordDialog = new InputPasswordDialog();
            inputPasswordDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putString("Key_Pay_Money", amount);
            inputPasswordDialog.setArguments(bundle);
            inputPasswordDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                    payMethodPopWindow.dismiss();
                    payCancel();
                    return true;
                }
                showExitPayDialog();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            //显示进度loading
            showPayLoading("来伊份支付");
            getPayMethod();
        }
    }

    /**
     * The label comes from the chosen pay type: "01" gives the balance label, any other type the
     * bank-card label, and no choice keeps the unknown label. It then opens the transfer success
     * screen with the intent's details, sets 100101 and finishes.
     */
    private void paySuccess() {
        try {
            String payName = "未知";
            if (walletBankCardListBean != null) {
                String payType = walletBankCardListBean.getPayType();
                if ("01".equals(payType)) {
                    payName = "账户余额";
                } else {
                    payName = "银行卡";
                }
            }
            WalletOperateResultActivity.startTransferSuccess(amount, transferMobile, realName, payName, remark, null);
            setResult(100101);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the failure result screen with the given message, which may be null, then sets 100103
     * and finishes.
     */
    private void payFail(String msg) {
        WalletOperateResultActivity.start(0,
                R.drawable.wallet_member_payment_icon_fail, "转账失败", msg, null);
        setResult(100103);
        finish();
    }

    /**
     * Finishes with 100102 and opens no result screen.
     */
    private void payCancel() {
        setResult(100102);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        try {
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            //如果有loading 页面，过度动画为0
            if (ldv_loading.isStart()) {
                overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            dismissDialog(walletNotOpenDialog);
            dismissDialog(exitPayDialog);
            dismissDialog(pwdErrorDialog);
            dismissDialog(otherErrorDialog);
            if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                payMethodPopWindow.dismiss();
            }
            if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
                inputPasswordDialog.dismissAllowingStateLoss();
            }
            handler.removeCallbacksAndMessages(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for null or hidden dialogs. The CommonDialog fields are passed here as well,
     * which Java allows only because CommonDialog is a Dialog subclass.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
