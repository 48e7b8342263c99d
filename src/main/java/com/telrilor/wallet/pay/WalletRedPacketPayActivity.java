/*
 * Runs a red-packet payment as a translucent screen that returns a result to its caller. It reads
 * amount, count, remark, type and scope from the launching intent, checks the wallet through a
 * routed pay service, then asks the presenter for balance and bank-card options and shows them in
 * a bottom popup. Picking an option creates a red-packet order; the stored order opens a password
 * dialog, and the typed password confirms payment. After that the screen polls the red-packet
 * status every 3 seconds until a final code arrives or 30 seconds pass. Every exit goes through
 * paySuccess, payFail or payCancel, which set result codes 100101, 100103 or 100102 and finish.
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

import java.util.HashMap;
import java.util.List;

public class WalletRedPacketPayActivity extends CommonActivity<WalletPayM,WalletPayP> implements WalletPay.WalletPayV, InputPasswordDialog.OnTextChangeListener {

    /**
     * Runs the delayed status polls on the main thread; onDestroy clears it so no queued poll
     * fires after teardown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QMUIRoundLinearLayout qll_loading;
    private LoadingDotView ldv_loading;
    private TextView tv_loading_title;
    private PayMethodPopWindow payMethodPopWindow;//支付方式弹窗
    private InputPasswordDialog inputPasswordDialog;
    private CommonDialog exitPayDialog;
    private CommonDialog pwdErrorDialog;
    private CommonDialog otherErrorDialog;
    /**
     * Order returned by createRedPacketOrderComplete; the password dialog, confirmation, polling
     * and paySuccess all read its red packet id or amount, so it must be set before those steps
     * run.
     */
    private SendPacketResult confirmOrderResult;
    private String amount;
    private String remark;
    private String count;
    private String redPacketType;
    private String scopeType;
    /**
     * Time in milliseconds of the first status poll; 0 means polling has not started yet, and it
     * is set only once per screen.
     */
    private long startTime;
    private Dialog walletNotOpenDialog;//钱包不可用弹窗
    /**
     * Polling window: 30 * 1000 = 30000 ms.
     */
    private final static long LOOP_TIME = 30 * 1000;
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
    public void initData(Context activity) {
        // All inputs come as string extras; an empty amount ends the screen through payFail(null)
        // before any loading view is shown.
        try {
            amount = getIntent().getStringExtra("Key_Pay_Money");
            redPacketType = getIntent().getStringExtra("Key_Pay_RedPacketType");
            scopeType = getIntent().getStringExtra("Key_Pay_scopeType");
            remark = getIntent().getStringExtra("Key_Pay_Remark");
            count = getIntent().getStringExtra("Key_Pay_Count");
            if (TextUtils.isEmpty(amount)) {
                payFail(null);
                return;
            }
            showPayLoading("来伊份支付");
            showWalletUserInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示钱包提示信息
     */
    private void showWalletUserInfo() {

        // Drops a wallet dialog left from an earlier call so the field only ever holds the newest
        // one, which onDestroy later dismisses.
        if (walletNotOpenDialog != null && walletNotOpenDialog.isShowing()) {
            walletNotOpenDialog.dismiss();
            walletNotOpenDialog = null;
        }

        // Looks the service up by route path; if navigation returns null, nothing further runs
        // here.
        LYFPayService mLYFPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
        if (mLYFPayService != null) {
            mLYFPayService.getWalletOpenStatus(this, true, true, new WalletCallBack<WalletUserInfoBean>() {
                @Override
                public void callBack(boolean isSuccess, WalletUserInfoBean walletInfo, String msg) {
                    try {
                        if (!isSuccess) {
                            payFail(msg);
                            return;
                        }
                        if (walletInfo == null) {
                            payFail(msg);
                            return;
                        }

                        // Returns without finishing: in this case the service shows its own dialog
                        // (reported through onShow), and both its cancel and confirm end the
                        // screen with payCancel.
                        if (!walletInfo.isOpened() || !walletInfo.isSetPayPwd()) {//钱包未开通或未设置支付密码
                            return;
                        }
                        getPayMethod();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, new OnWalletUserInfoDialogCallBack() {
                @Override
                public void onShow(Dialog dialog) {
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

    /**
     * 获取支付方式 和金额
     */
    private void getPayMethod() {
        showPayLoading("来伊份支付");
        // The amount is sent as a string, with "0" when empty; the presenter answers through
        // showBalanceAndBankList.
        mPresenter.getBalanceWithBankList("02",true, TextUtils.isEmpty(amount) ? "0" : amount);
    }

    /**
     * 隐藏加载中状态
     */
    private void hidePayLoading() {
        ldv_loading.stop();
        qll_loading.setVisibility(View.GONE);
    }

    /**
     * 显示加载中状态
     */
    private void showPayLoading(String title) {
        ldv_loading.start();
        tv_loading_title.setText(title);
        qll_loading.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    /**
     * 显示余额和银行卡列表信息
     */
    @Override
    public void showBalanceAndBankList(List<WalletPayTypeBean> listData, String msg) {
        // A null list fails the payment, but an empty list is still handed to the popup.
        try {
            if (listData == null) {
                payFail(msg);
                return;
            }
            hidePayLoading();
            // A reload while the popup is still open only swaps its data and keeps the existing
            // listeners.
            if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                payMethodPopWindow.setData(listData);
                return;
            }
            payMethodPopWindow = PayMethodPopWindow.createPayMethodPopWindow(this,listData,false,true,0);
            // With outside touch and focus off, the popup closes only through its own confirm or
            // cancel, or through the back key handled in onKeyDown.
            payMethodPopWindow.setOutsideTouchable(false);
            payMethodPopWindow.setFocusable(false);
            payMethodPopWindow.setOnConfirmListener(new PayMethodPopWindow.OnConfirmListener() {
                @Override
                public void onConfirm(WalletPayTypeBean data) {
                    if (data == null) return;
                    // The progress bar stays until createRedPacketOrderComplete or an error
                    // callback hides it.
                    payMethodPopWindow.showProgressBar();
                    createRedPacketOrder(data.getPayType(),data.getCardNo(),amount,count,remark,redPacketType,scopeType);
                }

                @Override
                public void onCancel() {
                    payCancel();
                }
            });
            payMethodPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores a fully transparent background when the popup goes away.
                        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
            });
            // Dims the screen behind the popup with black at alpha 0x4D (77 of 255, about 30%).
            getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
            payMethodPopWindow.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
   /**
     * 隐藏选择支付方式弹窗
     */
    private void dismissPayMethodWindow() {
        // Hides the progress bar before dismissing so a popup reused later does not open with it
        // still spinning.
        if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
            payMethodPopWindow.hideProgressBar();
            payMethodPopWindow.dismiss();
        }
    }

    /**
     * 显示放弃支付确认弹窗
     */
    private void showExitPayDialog() {
        try{
            // The dialog object is reused; a second request while it is showing is ignored, which
            // also absorbs repeated back-key calls.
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
                    // Continuing only closes this dialog and leaves the step underneath as it was.
                    exitPayDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    exitPayDialog.dismiss();
                    payCancel();
                }
            });
            exitPayDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 创建红包订单结果
     */
    @Override
    public void createRedPacketOrderComplete(SendPacketResult data, String msg){
        try {
            // The popup is closed whether or not the order was created.
            if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                payMethodPopWindow.hideProgressBar();
                payMethodPopWindow.dismiss();
            }
            if (data == null) {
                payFail(msg);
                return;
            }
            // Stored before showing the password dialog, because showPassWordDialog returns early
            // on null and reads the amount from it.
            confirmOrderResult = data;
            showPassWordDialog();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void showPayResult(PayConfirmResult payResult, String msg) {
        try{
            // A successful confirmation does not finish the screen; it starts the status check,
            // whose answer arrives in onRedPacketResult.
            dismissPayMethodWindow();
            hidePayLoading();
            if (payResult == null) {
                payFail(msg);
                return;
            }
            // Without a stored red packet id there is nothing to query, so the payment ends as
            // failed.
            if (confirmOrderResult == null || TextUtils.isEmpty(confirmOrderResult.getRedPacketId())) {
                //当前流程有问题
                payFail(null);
                return;
            }
            mPresenter.redPacketNotify(confirmOrderResult.getRedPacketId());
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void showPayResultPasswordError(String msg) {
        dismissPayMethodWindow();
        hidePayLoading();
        // Type 0 builds the wrong-password variant of the error dialog.
        showPwdErrorDialog(0,msg);
    }

    @Override
    public void showNoSetPassWord() {
        dismissPayMethodWindow();
        // Type 1 builds the set-a-password variant, which has no retry path.
        showPwdErrorDialog(1,null);
    }

    @Override
    public void showPayResultOtherError(boolean isUpperLimit, String msg) {
        dismissPayMethodWindow();
        hidePayLoading();
        showOtherErrorDialog(isUpperLimit,msg);
    }

    /**
     * 其他错误信息
     */
    private void showOtherErrorDialog(final boolean isUpperLimit,String msg){
        try{
            // A new dialog is built each time so the listener captures the current isUpperLimit
            // and message.
            dismissDialog(otherErrorDialog);
            if (TextUtils.isEmpty(msg)) {
                msg = "支付失败";
            }
            otherErrorDialog = new CommonDialog(this);
            otherErrorDialog.setMessage(msg);
            otherErrorDialog.setTitle("支付提示");
            // At the upper limit the single button cancels the payment; otherwise it reloads the
            // payment methods so the user can choose again.
            if (isUpperLimit) {
                otherErrorDialog.setPositive("确定");
            } else {
                otherErrorDialog.setPositive("重新选择");
            }
            // Single-button dialog, so only the positive handler is ever reached.
            otherErrorDialog.setSingle(true);
            otherErrorDialog.setCanceledOnTouch(false);
            // The key listener sees both the down and up events of a back press; showExitPayDialog
            // ignores the second call while its dialog is showing, and returning true keeps this
            // dialog open.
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
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示支付错误
     */
    private void showPwdErrorDialog(int type,String msg) {
        try{
            dismissDialog(pwdErrorDialog);
            pwdErrorDialog = new CommonDialog(this);
            pwdErrorDialog.setTitle("支付提示");
            // Type 0: retry or forgot password, with the server message or a default text. Type 1:
            // go to password setting or cancel.
            if(type == 0){
                pwdErrorDialog.setMessage(TextUtils.isEmpty(msg)?"支付密码错误，请重试":msg);
                pwdErrorDialog.setPositive("重试");
                pwdErrorDialog.setNegtive("忘记密码");
            }else{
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
                    if(type==0){
                        pwdErrorDialog.dismiss();
                        // A retry reuses the stored order, so no new order is created; only the
                        // password is asked for again.
                        showPassWordDialog();
                    }else{
                        payCancel();
                        // The payment is cancelled first, then the password-setting page is opened
                        // by its deep link.
                        JumpUtils.toActivity("lyf://paypasswordsetting");
                    }
                }

                @Override
                public void onNegativeClick() {
                    if(type==0){
                        // Starts the forgot-password flow, and the payCancel that follows finishes
                        // this screen right away.
                        toForgotPwd();
                    }
                    payCancel();
                }
            });
            pwdErrorDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void toForgotPwd() {//忘记密码
        Bundle bundle = new Bundle();
        bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_FORGOT);
        // The bundle tells the authenticate page to run in forgot-password mode; request code
        // 10003 goes with it.
        JumpUtils.startActivityForResult(this, 10003, "lyf://authenticate", bundle);
    }

    @Override
    public void onRedPacketResult(String redPacketId, String status, String msg) {
        try {
            // Only "00" succeeds and only "03" fails; "01", "02", null and any other code keep
            // polling.
            if ("00".equals(status)) {
                paySuccess();
            } else if ("01".equals(status)) {
                startQueryStatus(redPacketId, msg);
            } else if ("02".equals(status)) {
                startQueryStatus(redPacketId, msg);
            } else if ("03".equals(status)) {
                payFail(msg);
            } else {
                startQueryStatus(redPacketId, msg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void startQueryStatus(String redPacketId, String msg) {
        try{
            // The first call records the start time; later calls fail once more than 30 s have
            // passed. For example, with polls about 3 s apart plus request time, a reply arriving
            // 31 s after the first ends the payment with payFail(msg).
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            } else {//查询状态超过30秒
                if (System.currentTimeMillis() - startTime > LOOP_TIME) {
                    payFail(msg);
                    return;
                }
            }
            if (TextUtils.isEmpty(redPacketId)) {
                payFail(msg);
                return;
            }
            if (!TextUtils.isEmpty(redPacketId)) {
                // Each call schedules one delayed redPacketNotify whose reply comes back through
                // onRedPacketResult, so the loop keeps a single poll pending at a time.
                handler.postDelayed(() -> mPresenter.redPacketNotify(redPacketId), 3 * 1000);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }




    @Override
    public void onTextChange(String tv) {

    }

    @Override
    public void onTextInputComplete(String tv) {
        // The state-loss variant avoids an exception if the state has already been saved when
        // input completes.
        if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
            inputPasswordDialog.dismissAllowingStateLoss();
        }
        //开始请求支付
        showPayLoading("支付中");
        // Sends the typed password with the stored red packet id; the dialog is only shown after
        // an order is stored, and its answer arrives in showPayResult or one of the error
        // callbacks.
        mPresenter.redPacketAffirm(confirmOrderResult.getRedPacketId(),tv);
    }

    @Override
    public void inputCancel() {
        // Cancelling password input asks for confirmation rather than ending the payment at once.
        showExitPayDialog();
    }

    /**
     * 显示请输入密码弹窗
     */
    private void showPassWordDialog() {
        try {
            hidePayLoading();
            // Prevents stacking a second password dialog on top of a visible one.
            if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
                return;
            }
            if (confirmOrderResult == null) return;
            // The amount shown comes from the created order, not the intent; String.valueOf turns
            // 10 into "10.0" and 8.8 into "8.8".
            double orderAmount = confirmOrderResult.getAmount();
            inputPasswordDialog = new InputPasswordDialog();
            // Not cancelable, so it closes only through onTextInputComplete or inputCancel.
            inputPasswordDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putString("Key_Pay_Money", String.valueOf(orderAmount));
            inputPasswordDialog.setArguments(bundle);
            inputPasswordDialog.show(getSupportFragmentManager(),null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try{
                // With the method popup open, back cancels the payment straight away; at any other
                // step it asks first. Back presses are always consumed, unless an exception is
                // thrown in between.
                if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                    payMethodPopWindow.dismiss();
                    payCancel();
                    return true;
                } else {
                    showExitPayDialog();
                    return true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 10002 reloads the payment methods.
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            showPayLoading("来伊份支付");
            getPayMethod();
        }
    }

    private void paySuccess() {
        Intent intent = new Intent();
        // The red packet id is returned to the caller with the success code.
        intent.putExtra("Key_Pay_RedPacketId",confirmOrderResult.getRedPacketId());
        setResult(100101, intent);
        finish();
    }

    private void payFail(String msg) {
        // The message, which may be null, is shown as a toast before returning the failure code.
        ToastLibUtils.show(msg);
        setResult(100103);
        finish();
    }

    private void payCancel() {
        // Cancel returns only a result code, with no intent data.
        setResult(100102);
        finish();
    }

    @Override
    public void createTranOrderComplete(ConfirmOrderResult data, String msg){

    }

    @Override
    public void onQueryTrans(String s, String s1, String s2){

    }

    @Override
    public void finish() {
        // After finishing, the dim background is cleared, and if the loading animation is still
        // running the exit transition is turned off.
        super.finish();
        try{
            Window window = getWindow();
            if(window != null){
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if(ldv_loading.isStart()){
                overridePendingTransition(0, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Closes every dialog and popup this screen may still hold so none outlives the activity,
        // then removes pending polls.
        super.onDestroy();
        try{
            dismissDialog(walletNotOpenDialog);
            dismissDialog(exitPayDialog);
            dismissDialog(pwdErrorDialog);
            dismissDialog(otherErrorDialog);
            dismissPayMethodWindow();
            if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
                inputPasswordDialog.dismissAllowingStateLoss();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 隐藏弹窗
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 创建红包订单
     */
    private void createRedPacketOrder(String payType,String cardNo,String amount,String count,String remark,String type,String scopeType){
        // Maps the screen's inputs to request keys: count is sent as "number", remark as "title",
        // and a null scope type becomes "00".
        HashMap<String, Object> params = new HashMap<>();
        params.put("payType",payType);
        params.put("cardNo",cardNo);
        params.put("amount",amount);
        params.put("number",count);
        params.put("title",remark);
        params.put("type",type);
        params.put("scopeType",scopeType==null?"00":scopeType);
        mPresenter.createRedPacketOrder(params);
    }
}
