/*
 * Runs a wallet transfer started from an IM chat, as a screen whose only output is an activity
 * result: 100101 with order details on success, 100102 on cancel and 100103 on failure. It first
 * checks the wallet status through a routed LYFPayService, then asks the presenter for payment
 * methods and shows them in a bottom popup. The chosen method creates a transfer order, a password
 * dialog collects the pay password, and payConfirm submits it. A pending or empty status is then
 * re-queried every 3 seconds until a final status arrives or 30 seconds pass. Presenter callbacks
 * come back through the WalletPayV methods, and the order they return is kept in
 * confirmOrderResult for later steps.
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
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.List;

public class WalletTransferFromIMPayActivity extends CommonActivity<WalletPayM, WalletPayP> implements WalletPay.WalletPayV, InputPasswordDialog.OnTextChangeListener {
    /**
     * Polling limit in milliseconds (30 s), measured from startTime in onQueryTrans.
     */
    private final static long LOOP_TIME = 30 * 1000;

    private LoadingDotView ldv_loading;
    private QMUIRoundLinearLayout qll_loading;
    private TextView tv_loading_title;

    /**
     * Read once from the launching intent; amount and userId must be non-empty or the screen fails
     * at once, while remark may be null.
     */
    private String amount;
    private String userId;
    private String remark;

    /**
     * Set only by createTranOrderComplete; the password step and paySuccess both read the order
     * number from it.
     */
    private ConfirmOrderResult confirmOrderResult;
    /**
     * Zero means polling has not begun; the first pending status stamps it, and it is never reset
     * within this activity.
     */
    private long startTime;

    private InputPasswordDialog inputPasswordDialog;
    private PayMethodPopWindow payMethodPopWindow;
    /**
     * Bound to the main looper so delayed status queries run on the UI thread; onDestroy clears
     * its queue so no query fires after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Held so showWalletUserInfo and onDestroy can close the dialog that the pay service shows.
     */
    private Dialog walletNotOpenDialog;
    private CommonDialog exitPayDialog;
    private CommonDialog pwdErrorDialog;
    private CommonDialog otherErrorDialog;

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
            amount = getIntent().getStringExtra("Key_Pay_Money");
            userId = getIntent().getStringExtra("Key_Pay_UserId");
            remark = getIntent().getStringExtra("Key_Pay_Remark");
            // Both values are needed to create the order, so a missing one ends the screen with
            // the fail result before any network call.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(amount)) {
                payFail(null);
                return;
            }
            showPayLoading("来伊份支付");
            showWalletUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWalletUserInfo() {
        try {
            // Closes any leftover wallet dialog from an earlier check before asking again.
            if (walletNotOpenDialog != null && walletNotOpenDialog.isShowing()) {
                walletNotOpenDialog.dismiss();
                walletNotOpenDialog = null;
            }
            // The service is looked up by its route path; if routing gives null, nothing further
            // happens and the loading view stays up.
            LYFPayService payService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
            if (null != payService) {
                payService.getWalletOpenStatus(this,
                        true, true, new WalletCallBack<WalletUserInfoBean>() {
                            @Override
                            public void callBack(boolean success, WalletUserInfoBean walletUserInfoBean, String message) {
                                // A failed check or a null bean both end with the fail result.
                                if (!success) {
                                    payFail(message);
                                    return;
                                }
                                if (walletUserInfoBean == null) {
                                    payFail(message);
                                } else {
                                    // Payment methods are loaded only when the wallet is both
                                    // opened and has a pay password.
                                    if (walletUserInfoBean.isOpened() && walletUserInfoBean.isSetPayPwd()) {
                                        getPayMethod();
                                    }
                                }
                            }
                        }, new OnWalletUserInfoDialogCallBack() {
                            @Override
                            public void onShow(Dialog dialog) {
                                // When the service shows its own dialog, this screen's loading
                                // view is hidden and the dialog is kept; both of its buttons end
                                // the screen as cancelled.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also reached from the "choose again" button of the error dialog and after a RESULT_OK for
     * request 10002, so it restores the loading view each time.
     */
    void getPayMethod() {
        showPayLoading("来伊份支付");
        // An empty amount is sent as "0".
        mPresenter.getBalanceWithBankList("02"
                , true, TextUtils.isEmpty(amount) ? "0" : amount);
    }

    private void hidePayLoading() {
        ldv_loading.stop();
        qll_loading.setVisibility(View.GONE);
    }

    private void showPayLoading(String title) {
        ldv_loading.start();
        tv_loading_title.setText(title);
        qll_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBalanceAndBankList(List<WalletPayTypeBean> bankList, String errorMsg) {
        try {
            // A null list means the load failed, and the screen ends as failed; an empty list
            // still opens the popup.
            if (bankList == null) {
                payFail(errorMsg);
                return;
            }
            hidePayLoading();
            // A popup already on screen only gets the new list, so a reload after an error does
            // not stack a second popup.
            if (null == payMethodPopWindow || !payMethodPopWindow.isShowing()) {
                payMethodPopWindow = PayMethodPopWindow.createPayMethodPopWindow(this, bankList, false, true, 0);
                // The popup is neither outside-touchable nor focusable, so it closes only through
                // its own buttons, through code or through the back key in onKeyDown.
                payMethodPopWindow.setOutsideTouchable(false);
                payMethodPopWindow.setFocusable(false);
                payMethodPopWindow.setOnConfirmListener(new PayMethodPopWindow.OnConfirmListener() {

                    @Override
                    public void onConfirm(WalletPayTypeBean bean) {
                        // A null selection is ignored and the popup stays open.
                        if (bean == null) {
                            return;
                        }
                        // The popup stays up with a progress bar until createTranOrderComplete
                        // dismisses it.
                        payMethodPopWindow.showProgressBar();
                        mPresenter.createTransferImOrder(userId
                                , bean.getPayType(), bean.getCardNo(), amount, remark);
                    }

                    @Override
                    public void onCancel() {
                        payCancel();
                    }
                });
                payMethodPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clears the dimmed window background that was set when the popup opened.
                        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                });
                // ARGB value with alpha 0x4D (77 of 255), about 30% black, to dim the screen
                // behind the popup.
                getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
                payMethodPopWindow.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                payMethodPopWindow.setData(bankList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Red-packet callbacks of the shared view interface are not used by this transfer flow.
     */
    @Override
    public void createRedPacketOrderComplete(SendPacketResult sendPacketResult, String errorMsg) {

    }

    @Override
    public void onRedPacketResult(String orderNo, String tranSts, String errorMsg) {

    }


    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    private void showExitPayDialog() {
        try {
            // One exit dialog is reused; a second request while it is showing is ignored.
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
                // "Continue" only closes the prompt and leaves whatever dialog or popup was under
                // it.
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

    /**
     * The method popup is dismissed first, whatever the result.
     */
    @Override
    public void createTranOrderComplete(ConfirmOrderResult confirmOderResult, String errorMsg) {
        try {
            dismissPayMethodWindow();
            if (confirmOderResult == null) {
                payFail(errorMsg);
                return;
            } else {
                this.confirmOrderResult = confirmOderResult;
            }
            // Status "01" leads to the password dialog; any other status goes to onQueryTrans.
            if ("01".equals(confirmOderResult.getTranSts())) {
                showPassWordDialog();
            } else {
                onQueryTrans(confirmOderResult.getOrderNo(), confirmOderResult.getTranSts(), errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissPayMethodWindow() {
        if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
            payMethodPopWindow.hideProgressBar();
            payMethodPopWindow.dismiss();
        }
    }

    @Override
    public void showPayResult(PayConfirmResult confirmDataBean, String errorMsg) {
        // A null result fails the screen; otherwise its order number and status go to the same
        // handler that runs the polling.
        hidePayLoading();
        if (confirmDataBean == null) {
            payFail(errorMsg);
            return;
        }
        onQueryTrans(confirmDataBean.getOrderNo(), confirmDataBean.getTranSts(), errorMsg);
    }

    @Override
    public void showPayResultPasswordError(String errorMsg) {
        // A wrong password closes the method popup and offers retry or forgot-password through the
        // type 0 dialog.
        dismissPayMethodWindow();
        hidePayLoading();
        showPwdErrorDialog(0, errorMsg);
    }

    @Override
    public void showNoSetPassWord() {
        // Type 1 dialog: no password is set, so the user is offered the settings screen or cancel.
        dismissPayMethodWindow();
        showPwdErrorDialog(1, null);
    }

    @Override
    public void showPayResultOtherError(boolean paymentRest, String errorMsg) {
        dismissPayMethodWindow();
        hidePayLoading();
        showOtherErrorDialog(paymentRest, errorMsg);
    }

    /**
     * Any earlier instance is closed and a new one is built, so only one error dialog shows at a
     * time.
     */
    private void showOtherErrorDialog(final boolean paymentRest, String errorMsg) {
        try {
            dismissDialog(otherErrorDialog);
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "支付失败";
            }
            otherErrorDialog = new CommonDialog(this);
            otherErrorDialog.setMessage(errorMsg);
            otherErrorDialog.setTitle("支付提示");
            // paymentRest true gives a single "OK" that cancels the payment; false gives "choose
            // again", which reloads the methods.
            if (paymentRest) {
                otherErrorDialog.setPositive("确定");
            } else {
                otherErrorDialog.setPositive("重新选择");
            }
            otherErrorDialog.setSingle(true);
            otherErrorDialog.setCanceledOnTouch(false);
            // The back key opens the exit prompt instead of closing this dialog, so the flow
            // always ends through a result code.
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
                    if (paymentRest) {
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

    /**
     * type 0 is a wrong password (retry or forgot password); any other value is a missing password
     * (set one or cancel).
     */
    private void showPwdErrorDialog(final int type, String errorMsg) {
        try {
            dismissDialog(pwdErrorDialog);
            pwdErrorDialog = new CommonDialog(this);
            pwdErrorDialog.setTitle("支付提示");
            if (type == 0) {
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "支付密码错误，请重试";
                }
                pwdErrorDialog.setMessage(errorMsg);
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
                    // Retry reopens the password dialog using the order still held in
                    // confirmOrderResult; the settings route cancels this screen before the jump.
                    if (type == 0) {
                        pwdErrorDialog.dismiss();
                        showPassWordDialog();
                    } else {
                        payCancel();
                        JumpUtils.toActivity("lyf://paypasswordsetting");
                    }
                }

                @Override
                public void onNegativeClick() {
                    // Forgot-password starts the authenticate screen and then cancels this one
                    // right away, so no result for that request is handled here.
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
        Bundle bundle = new Bundle();
        // Opens the authenticate route in forgot-password mode with request code 10003.
        bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_FORGOT);
        JumpUtils.startActivityForResult(this, 10003, "lyf://authenticate", bundle);
    }

    @Override
    public void onQueryTrans(String orderNo, String tranSts, String errorMsg) {
        try {
            // Keep polling while the status is "02" or missing, until LOOP_TIME has passed
            if ("02".equals(tranSts) ||
                    TextUtils.isEmpty(tranSts)) {
                // The first pending status starts the clock; after that, each one checks the
                // elapsed time. Assuming instant replies at 3 s intervals, the check at 30 s still
                // passes (30000 is not > 30000), and the one at 33 s fails the payment.
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - startTime > LOOP_TIME) {
                        payFail(errorMsg);
                        return;
                    }
                }
                // Without an order number there is nothing to query, so the payment fails.
                if (TextUtils.isEmpty(orderNo)) {
                    payFail(errorMsg);
                    return;
                }
                startQueryStatus(orderNo);
            } else if ("03".equals(tranSts)) {
                paySuccess();
            } else if ("04".equals(tranSts)) {
                payFail(errorMsg);
            } else {
                payFail(errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading view first, so it stays up during the 3-second wait.
     */
    private void startQueryStatus(final String orderNo) {
        try {
            showPayLoading("支付中");
            if (TextUtils.isEmpty(orderNo)) {
                return;
            }
            // Each call posts exactly one delayed query; a repeat is scheduled only if a later
            // pending status comes back into onQueryTrans.
            handler.postDelayed(() -> mPresenter.transDetailQuery(orderNo), 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChange(String text) {
    }

    /**
     * Called by the password dialog once the full password is typed; the dialog is closed before
     * the confirm request is sent.
     */
    @Override
    public void onTextInputComplete(String text) {
        try {
            if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
                inputPasswordDialog.dismissAllowingStateLoss();
            }
            showPayLoading("支付中");
            // Needs confirmOrderResult from createTranOrderComplete; if it were null, the
            // exception is caught and printed and no request is sent.
            mPresenter.payConfirm(confirmOrderResult.getOrderNo(), "02", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inputCancel() {
        showExitPayDialog();
    }

    private void showPassWordDialog() {
        try {
            hidePayLoading();
            // A password dialog already visible is kept, so a retry does not open a second one.
            if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
                return;
            }
            inputPasswordDialog = new InputPasswordDialog();
            // Not cancelable, so back or outside touch goes through inputCancel and the exit
            // prompt instead of closing it silently.
            inputPasswordDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putString("Key_Pay_Money", amount);
            inputPasswordDialog.setArguments(bundle);
            inputPasswordDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back always ends in a decision: with the method popup open it cancels at once, otherwise it
     * asks through the exit prompt.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                    payMethodPopWindow.dismiss();
                    payCancel();
                } else {
                    showExitPayDialog();
                }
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
        // A RESULT_OK for request 10002 reloads the payment methods; other request codes,
        // including 10003, are ignored here.
        if (requestCode == 10002) {
            if (resultCode == Activity.RESULT_OK) {
                showPayLoading("来伊份支付");
                getPayMethod();
            }
        }
    }

    private void paySuccess() {
        // Without a stored order there is no data to return, so the screen stays open.
        if (confirmOrderResult == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("Key_Pay_OrderNo", confirmOrderResult.getOrderNo());
        intent.putExtra("Key_Pay_OutOrderNo", confirmOrderResult.getOutOrderNo());
        intent.putExtra("Key_Pay_Money", confirmOrderResult.getAmount());
        // Success result carries the order number, out-order number and amount taken from the
        // created order.
        setResult(100101, intent);
        finish();
    }

    /**
     * Ends with the fail result and no data.
     */
    private void payFail(String errorMsg) {
        setResult(100103);
        finish();
    }

    /**
     * Ends with the cancel result, used by every user exit path.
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
            // While the loading animation is still running, the exit transition is turned off.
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
            dismissPayMethodWindow();
            if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
                inputPasswordDialog.dismissAllowingStateLoss();
            }
            // Drops any pending delayed transDetailQuery, so no presenter call runs after
            // destruction.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe helper; it closes only dialogs that are showing.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
