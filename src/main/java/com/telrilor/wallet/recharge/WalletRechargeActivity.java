/*
 * Lets a user top up a wallet from a bound bank card, then drives the order until it ends in a
 * result screen or a timeout. initData asks the presenter for the card list, and
 * showBalanceAndBankList picks a default card. The user then types an amount, and onClick
 * validates it and requests a recharge order. Each order status, whether from createRechargeOrder,
 * showPayResult or a delayed status query, passes through onQueryTrans. That method opens the
 * password dialog, schedules another query, or opens WalletOperateResultActivity. The chosen card,
 * the created order and the polling start time are fields shared across these callbacks, so the
 * order must exist before a password is confirmed.
 */
package com.telrilor.wallet.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.keyboard.InputPasswordDialog;
import com.telrilor.wallet.R;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.common.WalletConstant;
import com.telrilor.wallet.pay.PayMethodPopWindow;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.recharge.mvp.WalletRecharge;
import com.telrilor.wallet.recharge.mvp.WalletRechargeM;
import com.telrilor.wallet.recharge.mvp.WalletRechargeP;
import com.telrilor.wallet.reulst.WalletOperateResultActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 钱包充值
 */

public class WalletRechargeActivity extends CommonActivity<WalletRechargeM, WalletRechargeP>
        implements View.OnClickListener
        , WalletRecharge.WalletRechargeV
        , InputPasswordDialog.OnTextChangeListener
        , TextWatcher {

    private Button bt_next;
    private EditText et_money;
    private TextView tv_bank_name, tv_bank_sub_title;
    private ImageView iv_bank_logo;
    /**
     * Order returned by createRechargeOrder; onTextInputComplete reads its order number for
     * payConfirm, so the password dialog is only meaningful after this is set.
     */
    private ConfirmOrderResult walletRechargeBean;

    /**
     * Card used for the recharge; null means none is usable, which both disables bt_next and
     * triggers the add-card prompt in showSelectBank.
     */
    private WalletPayTypeBean selectWalletBankCard;
    private PayMethodPopWindow payMethodPopWindow;
    private View v_background;
    /**
     * Zero means no polling window has started; onQueryTrans stamps it on the first pending status
     * and measures LOOP_TIME from it.
     */
    private long startTime;
    private CommonDialog addBankDialog, setPwdDialog, pwdErrorDialog, otherErrorDialog;
    /**
     * Final list that is cleared and refilled on each load, so the popup created once in
     * showSelectPayMethod keeps pointing at current data.
     */
    private final List<WalletPayTypeBean> bankCards = new ArrayList<>();
    /**
     * Polling window in milliseconds; at 3000 ms between queries, roughly ten status checks fit
     * before the activity gives up and finishes.
     */
    private static final long LOOP_TIME = 30000;
    private InputPasswordDialog inputPasswordDialog;


    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_recharge;
    }

    @Override
    public void initView(Activity context) {
        setTitleText("充值");
        // Opens the record list with Key_PayType 1, the same type value the password dialog
        // receives.
        setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("Key_PayType", 1);
                JumpUtils.toActivity("lyf://payrecord", bundle);
            }
        });
        setRightText("充值记录");
        et_money = findViewById(R.id.et_money);
        v_background = findViewById(R.id.v_background);
        ViewGroup rl_title = findViewById(R.id.rl_title);

        tv_bank_name = findViewById(R.id.tv_bank_name);
        View ll_choose = findViewById(R.id.ll_choose);
        tv_bank_sub_title = findViewById(R.id.tv_bank_sub_title);
        iv_bank_logo = findViewById(R.id.iv_bank_logo);
        bt_next = findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);

        et_money.addTextChangedListener(this);
        ll_choose.setOnClickListener((v) -> showSelectPayMethod());

        // The status bar is made translucent in setStatusBar, so the title bar is padded down by
        // its height to avoid drawing under it.
        rl_title.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on resume because the user may return from card or password screens with
        // the state changed.
        checkEnable();
    }

    @Override
    public void initData(Context context) {
        mPresenter.getBalanceWithBankList("00", true);
    }

    /**
     * 检测按钮是否可以点击
     */
    private void checkEnable() {
        try {
            String pay_money = et_money.getText().toString();
            // The button needs both a non-empty amount and a selected card; it is called after
            // every text change and after failures to re-enable the button that onClick disabled.
            bt_next.setEnabled(!TextUtils.isEmpty(pay_money) && selectWalletBankCard != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.bt_next) {

                // Guards repeat the enable rule, since the button can still be clicked between
                // state changes.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    ToastLibUtils.show("请输入充值金额");
                    return;
                }

                if (selectWalletBankCard == null) {
                    ToastLibUtils.show("请选择银行卡");
                    return;
                }

                String money = et_money.getText().toString();

                // An unparsable amount stays 0 here, which always passes the limit check below.
                double moneyDouble = 0;

                try {
                    moneyDouble = Double.parseDouble(money);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String scsdHigh = selectWalletBankCard.getScsdHigh();
                // -1 marks "no limit known": if getScsdHigh is null or not numeric, no upper bound
                // is enforced. Example: limit "5000" and amount "6000" shows the limit toast;
                // limit null lets "6000" through.
                double scsdHighDouble = -1;
                try {
                    scsdHighDouble = Double.parseDouble(scsdHigh);
                } catch (Exception e) {
                }


                if (moneyDouble > scsdHighDouble && scsdHighDouble != -1) {
                    ToastLibUtils.show("充值金额不能大于限额");
                    return;
                }

                // Disabled so a second tap cannot create a duplicate order while the request runs;
                // paths that end the attempt call checkEnable to restore it.
                bt_next.setEnabled(false);
                mPresenter.createRechargeOrder(selectWalletBankCard.getCardNo(), money);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createRechargeOrder(ConfirmOrderResult walletRechargeBean) {
        // A null result means order creation failed, so only the button state is restored.
        if (walletRechargeBean == null) {
            checkEnable();
            return;
        }
        this.walletRechargeBean = walletRechargeBean;
        startTime = 0;
        onQueryTrans(walletRechargeBean.getOrderNo(), walletRechargeBean.getTranSts());
    }

    @Override
    public void showNoSetPwd() {
        // Button is re-enabled before asking the user to set a payment password, so they can retry
        // afterwards.
        checkEnable();
        showSetPwdDialog();
    }

    @Override
    public void showBalanceAndBankList(List<WalletPayTypeBean> walletPayTypeBeans) {

        try {
            // Rebuilds the shared list in place; a null input leaves it empty, which ends in no
            // selection and the add-card prompt.
            bankCards.clear();
            if (walletPayTypeBeans != null) {
                bankCards.addAll(walletPayTypeBeans);
            }
            int selectIndex = -1;
            if (bankCards.size() > 0) {
                for (int i = 0; i < bankCards.size(); i++) {
                    WalletPayTypeBean bean = bankCards.get(i);
                    if (bean == null) {
                        continue;
                    }
                    // Entries with pay type "03" are never auto-selected.
                    if ("03".equals(bean.getPayType())) {
                        continue;
                    }
                    // The first match wins: a non-checkable entry whose card number equals the
                    // current selection is kept selected, otherwise the first checkable entry is
                    // chosen. Example: with a previous selection absent from the list, the first
                    // entry with isCanCheck true becomes the card.
                    if (selectWalletBankCard != null && !bean.isCanCheck() && selectWalletBankCard.getCardNo() != null && selectWalletBankCard.getCardNo().equals(bean.getCardNo())) {
                        bean.setChecked(true);
                        selectWalletBankCard = bean;
                        selectIndex = i;
                        break;
                    } else if (bean.isCanCheck()) {
                        bean.setChecked(true);
                        selectWalletBankCard = bean;
                        selectIndex = i;
                        break;
                    }
                }
            }

            // No match clears any stale selection so checkEnable and showSelectBank see the real
            // state.
            if (selectIndex == -1) {
                selectWalletBankCard = null;
            }

            // An open popup is refreshed with the raw input list, not the filtered field.
            if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                payMethodPopWindow.setData(walletPayTypeBeans);
            }

            showSelectBank();
            checkEnable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueryTrans(String orderNo, String tranSts) {
        try {
            // Empty or "02" status is treated as still pending and keeps polling within LOOP_TIME;
            // "01" asks for the password; "03" and "04" end in the result screen.
            if ("02".equals(tranSts) || TextUtils.isEmpty(tranSts)) {
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                } else {
                    // Once more than 30000 ms have passed since the first pending status, the
                    // activity finishes instead of querying again.
                    if (System.currentTimeMillis() - startTime > LOOP_TIME) {
                        finish();
                        return;
                    }
                }
                // Without an order number there is nothing to query, so a pending status here goes
                // straight to the failure screen.
                if (TextUtils.isEmpty(orderNo)) {
                    WalletOperateResultActivity.start(0, R.drawable.wallet_member_payment_icon_fail, "钱包充值失败！", "充值失败", null);
                } else {
                    startQueryStatus(orderNo);
                }
            } else if ("01".equals(tranSts)) {
                showPassWordDialog();
            } else if ("03".equals(tranSts)) {//成功
                // The success screen shows the amount still in the input field, so the field must
                // not be cleared before this point.
                WalletOperateResultActivity.startRechargeSuccess(et_money.getText().toString(), null);
                finish();
            } else if ("04".equals(tranSts)) {//失败
                WalletOperateResultActivity.start(0, R.drawable.wallet_member_payment_icon_fail, "钱包充值失败！", "充值失败", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPayResult(PayConfirmResult payConfirmResult, String failMessage) {
        // A confirm result is routed through the same status dispatch as order creation; a null
        // result only shows failure when a message is present.
        if (payConfirmResult != null) {
            onQueryTrans(payConfirmResult.getOrderNo(), payConfirmResult.getTranSts());
        } else {
            if (!TextUtils.isEmpty(failMessage))
                WalletOperateResultActivity.start(0, R.drawable.wallet_member_payment_icon_fail, "钱包充值失败！", failMessage, null);
        }
    }

    @Override
    public void showPayResultPasswordError(String message) {
        try {
            // Any earlier error dialog is closed and replaced, so repeated wrong passwords never
            // stack dialogs.
            dismissDialog(pwdErrorDialog);
            pwdErrorDialog = new CommonDialog(this);
            pwdErrorDialog.setMessage(TextUtils.isEmpty(message) ? "支付密码错误，请重试" : message);
            pwdErrorDialog.setTitle("支付提示");
            // Retry reopens the password dialog for the same order; the other button starts the
            // forgot-password flow.
            pwdErrorDialog.setPositive("重试");
            pwdErrorDialog.setNegtive("忘记密码");
            pwdErrorDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    pwdErrorDialog.dismiss();
                    showPassWordDialog();
                }

                @Override
                public void onNegativeClick() {
                    pwdErrorDialog.dismiss();
                    toForgotPwd();
                }
            });
            pwdErrorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toForgotPwd() {
        Bundle bundle = new Bundle();
        bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_FORGOT);
        // Starts authentication in forgot mode with request code 10003.
        JumpUtils.startActivityForResult(this, 10003, "lyf://authenticate", bundle);
    }

    @Override
    public void showPayResultOtherError(boolean showDialog, String message) {
        dismissDialog(otherErrorDialog);
        // When showDialog is false the failure goes to the result screen instead; either way any
        // earlier error dialog is closed first.
        if (!showDialog) {
            WalletOperateResultActivity.start(0, R.drawable.wallet_member_payment_icon_fail, "钱包充值失败！", message, null);
        } else {
            String msg = TextUtils.isEmpty(message) ? "支付失败" : message;
            otherErrorDialog = new CommonDialog(this);
            otherErrorDialog.setMessage(msg);
            otherErrorDialog.setTitle("支付提示");
            if (showDialog) {
                otherErrorDialog.setPositive("确定");
            } else {
                otherErrorDialog.setPositive("重新选择");
            }
            otherErrorDialog.setSingle(true);
            otherErrorDialog.setCanceledOnTouch(true);
            otherErrorDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    otherErrorDialog.dismiss();
                    // Confirming the dialog re-enables the next button so the user can try again.
                    WalletRechargeActivity.this.checkEnable();
                }

                @Override
                public void onNegativeClick() {

                }
            });
            otherErrorDialog.setOnDismissListener(dialog -> checkEnable());
            otherErrorDialog.show();
        }
    }

    private void startQueryStatus(String orderNo) {
        // The status query runs 3000 ms later on bt_next's message queue, spacing out repeated
        // checks during the polling window.
        bt_next.postDelayed(() -> mPresenter.transDetailQuery(orderNo), 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
                finish();
            } else if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
                initData(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String url, String tag) {
        super.onNetStart(url, tag);
        // Every network request shows the loading indicator.
        showLoading();
    }

    private void showSelectPayMethod() {
        try {
            // Keyboard is hidden first so the bottom popup is not covered.
            KeyboardHelper.hideSoftKeyboard(this, et_money);
            // The popup is created once and reused; later opens only refresh its data.
            if (payMethodPopWindow != null) {
                payMethodPopWindow.setData(bankCards);
                if (!payMethodPopWindow.isShowing()) {
                    payMethodShow();
                }
                return;
            }
            payMethodPopWindow = PayMethodPopWindow.createPayMethodPopWindow(this, bankCards, false, true, 1);
            payMethodPopWindow.setFocusable(true);
            payMethodPopWindow.setOnConfirmListener(new PayMethodPopWindow.OnConfirmListener() {
                @Override
                public void onConfirm(WalletPayTypeBean walletPayTypeBean) {
                    // Choosing a card updates the label but does not re-run checkEnable here.
                    payMethodPopWindow.dismiss();
                    selectWalletBankCard = walletPayTypeBean;
                    showSelectBank();
                }

                @Override
                public void onCancel() {
                    payMethodPopWindow.dismiss();
                }
            });
            // The dimmed background shown by payMethodShow is hidden whenever the popup closes,
            // however it was dismissed.
            payMethodPopWindow.setOnDismissListener(() -> v_background.setVisibility(View.GONE));
            payMethodShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void payMethodShow() {
        v_background.setVisibility(View.VISIBLE);
        // The popup is anchored to root_view at the bottom, centered horizontally.
        payMethodPopWindow.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showAddBankCard() {
        try {
            // Built once and reused, so its listeners always refer to this activity instance.
            if (addBankDialog == null) {
                addBankDialog = new CommonDialog(this);
                addBankDialog.setTitle("温馨提示")
                        .setMessage("使用充值功能需要添加一张支持充值的储值卡")
                        .setCanceledOnTouch(false)
                        .setPositive("去添加")
                        .setNegtive("取消")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // The dialog stays open while adding a card; showSelectBank
                                // dismisses it once a reload finds a usable card.
                                JumpUtils.startActivityForResult(WalletRechargeActivity.this, 10002, "lyf://addbankcard", null);
                            }

                            @Override
                            public void onNegativeClick() {
                                addBankDialog.dismiss();
                                // Declining means recharge cannot proceed, so the activity is
                                // closed unless already finishing.
                                if (!WalletRechargeActivity.this.isFinishing()) {
                                    WalletRechargeActivity.this.finish();
                                }
                            }
                        })
                        .setOnKeyListener((dialogInterface, keyCode, event) -> {
                            // Back is handled the same as cancel, since the dialog cannot be
                            // dismissed by touching outside.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                addBankDialog.dismiss();
                                if (!WalletRechargeActivity.this.isFinishing()) {
                                    WalletRechargeActivity.this.finish();
                                }
                                return true;
                            }
                            return false;
                        });
            }

            if (!addBankDialog.isShowing()) {
                addBankDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSelectBank() {
        try {
            if (selectWalletBankCard == null) {
                showAddBankCard();
            } else {
                dismissDialog(addBankDialog);
                tv_bank_name.setText(selectWalletBankCard.getBankName());
                // Builds the subtitle as "尾号", the last card digits if any, then the card type
                // name; for example last digits "1234" followed by that name.
                StringBuilder builder = new StringBuilder();
                builder.append("尾号");
                final String lastCardNo = selectWalletBankCard.getLastCardNo();
                if (!TextUtils.isEmpty(lastCardNo))
                    builder.append(lastCardNo);
                builder.append(selectWalletBankCard.getCardTypeName());
                tv_bank_sub_title.setText(builder.toString());
                if (!TextUtils.isEmpty(selectWalletBankCard.getBankLogoUrl()))
                    GlideUtil.loadCircle(this, selectWalletBankCard.getBankLogoUrl(), iv_bank_logo);
                // Posted so the keyboard opens after the field is laid out.
                et_money.post(() -> KeyboardHelper.showWindow(this, et_money));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Open dialogs and the popup are closed so they do not outlive the window.
            dismissInputPwdDialog();
            if (payMethodPopWindow != null && payMethodPopWindow.isShowing())
                payMethodPopWindow.dismiss();
            dismissDialog(addBankDialog);
            dismissDialog(setPwdDialog);
            dismissDialog(pwdErrorDialog);
            dismissDialog(otherErrorDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialog(CommonDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showPassWordDialog() {
        try {
            // A second status "01" while the dialog is visible does nothing, preventing two
            // password dialogs.
            if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
                return;
            }

            String pay_money = et_money.getText().toString();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            inputPasswordDialog = new InputPasswordDialog();
            // The dialog cannot be dismissed by back or outside touch; leaving it goes through
            // inputCancel.
            inputPasswordDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putString("Key_Pay_Money", pay_money);
            bundle.putInt("Key_Pay_Type", 1);
            inputPasswordDialog.setArguments(bundle);
            inputPasswordDialog.show(supportFragmentManager, null);
            // Runs the show transaction now, so isVisible reflects the new dialog if this method
            // is called again right away.
            supportFragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSetPwdDialog() {
        try {
            if (setPwdDialog == null) {
                setPwdDialog = new CommonDialog(this);
                setPwdDialog.setTitle("温馨提示")
                        .setMessage("请设置支付密码")
                        .setCanceledOnTouch(true)
                        .setPositive("去设置")
                        .setNegtive("取消")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                setPwdDialog.dismiss();
                                JumpUtils.toActivity("lyf://paypasswordsetting");
                            }

                            @Override
                            public void onNegativeClick() {
                                setPwdDialog.dismiss();
                                checkEnable();
                            }
                        });
            }
            if (!setPwdDialog.isShowing()) {
                setPwdDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextInputComplete(String s) {
        try {
            dismissInputPwdDialog();
            // The order number comes from the order saved in createRechargeOrder; the entered
            // password goes to payConfirm and its result returns through showPayResult or the
            // error callbacks.
            mPresenter.payConfirm(walletRechargeBean.getOrderNo(), "00", s);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTextChange(String s) {

    }

    @Override
    public void inputCancel() {
        // Cancelling the password re-enables the button; the created order is left as is.
        dismissInputPwdDialog();
        checkEnable();
    }

    private void dismissInputPwdDialog() {
        if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
            // State loss is allowed because this also runs from onDestroy, possibly after state
            // was saved.
            inputPasswordDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passes each change to StringUtils.keepDoubleText with 2 as its last argument before
        // afterTextChanged re-checks the button.
        StringUtils.keepDoubleText(et_money, s, 2);
    }

    @Override
    public void afterTextChanged(Editable s) {
        checkEnable();
    }
}
