/*
 * Runs the wallet withdrawal form. On start it asks the presenter for two tip texts, the bank
 * cards and the cash balance. Their callbacks fill in the card row, the handling fee and the
 * available amount, and showInitStatus redraws the form whenever the balance or the fee arrives. A
 * valid amount goes through createWithdrawOrder, then the password dialog, then payConfirm. After
 * that the transaction status is polled every 3 seconds for up to 30 seconds before the result
 * screen opens. The enabled state of bt_next is the shared guard against repeat submits: every
 * failure path turns it back on.
 */
package com.telrilor.wallet.withdraw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountEditText;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.dialog.CustuomProgressDialog;
import com.telrilor.library.view.keyboard.InputPasswordDialog;
import com.telrilor.wallet.R;
import com.telrilor.wallet.bank_card.bean.WalletBankBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;
import com.telrilor.wallet.common.WalletConstant;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.reulst.WalletOperateResultActivity;
import com.telrilor.wallet.setting.bean.WalletCreatePayCode;
import com.telrilor.wallet.setting.mvp.WalletWithdraw;
import com.telrilor.wallet.setting.mvp.WalletWithdrawM;
import com.telrilor.wallet.setting.mvp.WalletWithdrawP;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提现
 */
public class WalletWithdrawActivity extends CommonActivity<WalletWithdrawM, WalletWithdrawP> implements View.OnClickListener, WalletWithdraw.WalletWithdrawV, InputPasswordDialog.OnTextChangeListener {


    private ImageView iv_card_icon;
    private TextView bank;
    private TextView iv_card_icon_des;
    private TextView all_tixian;
    private TextView input_tip_l1;
    private TextView canUseMoney;
    private TextView input_tip_title_l1;
    private TextView input_tip_title_l2;
    private AmountEditText mWithDrawMoney;
    private Button bt_next;
    private View et_withdraw_money_mark;

    /**
     * 选择的银行卡
     */
    private WalletBankCardListBean bankCardListBean;
    /**
     * Fee threshold as a decimal string, "0" until the 0002 tip arrives; showInitStatus compares
     * the balance against it.
     */
    private String handlingFee = "0";
    /**
     * Cash balance as returned by queryBalance. onClick parses it with Double, and the "all"
     * button copies it into the input.
     */
    private String balance = "0";
    private SpannableStringBuilder builder;
    private SpannableStringBuilder builderError;
    /**
     * Order returned by createWithdrawOrder; its order number is what onTextInputComplete sends to
     * payConfirm.
     */
    private ConfirmOrderResult walletRechargeBean;
    private QueryBalanceBean queryBalanceBean;
    private CommonDialog pwdErrorDialog;
    private CommonDialog otherErrorDialog;
    private CommonDialog setPwdDialog;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_withdraw;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("提现");
        setRightText("提现记录");
        setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes pay type 2 to the record page, the same type value given to the password
                // dialog.
                bundle.putInt("Key_PayType", 2);
                JumpUtils.toActivity("lyf://payrecord", bundle);
            }
        });
        iv_card_icon = findViewById(R.id.iv_card_icon);
        bank = findViewById(R.id.iv_card_icon_name);
        iv_card_icon_des = findViewById(R.id.iv_card_icon_des);
        all_tixian = findViewById(R.id.all_tixian);
        et_withdraw_money_mark = findViewById(R.id.et_withdraw_money_mark);
        canUseMoney = findViewById(R.id.input_tip);
        input_tip_title_l1 = findViewById(R.id.input_tip_title_l1);
        input_tip_title_l2 = findViewById(R.id.input_tip_title_l2);
        input_tip_title_l1.getPaint().setFakeBoldText(true);
        input_tip_title_l2.getPaint().setFakeBoldText(true);
        bank.getPaint().setFakeBoldText(true);
        input_tip_l1 = findViewById(R.id.input_tip_l1);
        mWithDrawMoney = findViewById(R.id.et_withdraw_money);
        all_tixian.setOnClickListener(this);
        bt_next = findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        et_withdraw_money_mark.setOnClickListener(this);
        // Stays disabled until the watcher sees an amount no larger than the balance.
        bt_next.setEnabled(false);
        // The span range 0 to 12 covers the whole 12-character message, so the entire warning is
        // red.
        builderError = new SpannableStringBuilder("提现金额超限，请重新输入");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(canUseMoney.getResources().getColor(R.color.F21919));
        builderError.setSpan(redSpan, 0, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The overlay is shown only when the balance is zero or less, set later by showInitStatus.
        et_withdraw_money_mark.setVisibility(View.GONE);
        //输入框监听
        mWithDrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence userAddMoney, int start, int i1, int i2) {
                StringUtils.keepDoubleText(mWithDrawMoney, userAddMoney, 2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // An emptied field restores the normal balance line and blocks submit; builder
                    // is only built once the balance has arrived.
                    if (TextUtils.isEmpty(editable.toString())) {
                        canUseMoney.setText(builder);
                        bt_next.setEnabled(false);
                        return;
                    }
                    // Amounts are compared only after the balance has loaded, so typing earlier
                    // leaves the button disabled. BigDecimal avoids rounding in the comparison:
                    // input "100.5" against cashAcBal "80" gives compareTo 1, so the red warning
                    // shows and submit is blocked.
                    if (null != queryBalanceBean) {
                        BigDecimal inputBd = new BigDecimal(editable.toString());
                        BigDecimal balanceBc = new BigDecimal(queryBalanceBean.getCashAcBal());
                        if (inputBd.compareTo(balanceBc) > 0) {
                            canUseMoney.setText(builderError);
                            bt_next.setEnabled(false);
                        } else {
                            canUseMoney.setText(builder);
                            bt_next.setEnabled(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData(Context baseContext) {
        // Requests the two tip types that showRiskTips handles: 0001 fills the first tip line, and
        // 0002 carries the handling fee.
        mPresenter.getWalletText("0001");
        mPresenter.getWalletText("0002");
        mPresenter.getBankList("01");
        mPresenter.queryBalance();
    }

    @Override
    public void onClick(View view) {
        try {
            int i = view.getId();
            // The checks run in order: empty, unparseable, no card selected, below 1, then above
            // the balance. Each one stops with a toast except the empty-balance check, which
            // returns silently.
            if (i == R.id.bt_next) {//确定提现
                String chargeMoney = mWithDrawMoney.getText().toString();
                if (TextUtils.isEmpty(chargeMoney)) {
                    ToastLibUtils.show("请输入提现金额");
                    return;
                }
                double money = 0;
                try {
                    money = Double.parseDouble(chargeMoney);
                } catch (Exception e) {
                    ToastLibUtils.show("金额格式错误");
                    return;
                }
                if (bankCardListBean == null || TextUtils.isEmpty(bankCardListBean.getCardNo())) {
                    ToastLibUtils.show("请选择银行卡");
                    return;
                }
                // Exactly 1 passes; "0.99" is rejected.
                if (money < 1) {
                    ToastLibUtils.show("提现金额必须大于1");
                    return;
                }
                if (TextUtils.isEmpty(balance)) {
                    return;
                }
                if (money > Double.parseDouble(balance)) {
                    ToastLibUtils.show("提现金额不能大于限额");
                    return;
                }
                // Disabled before the request so a second tap cannot create a second order.
                // payFail and the error dialogs enable it again.
                bt_next.setEnabled(false);
                showLoading();
                mPresenter.createWithdrawOrder(bankCardListBean.getCardNo(), chargeMoney);
            } else if (i == R.id.all_tixian) {//全部提现
                // Fills in the full balance; the watcher then re-validates it and, because it
                // equals the balance, enables submit.
                mWithDrawMoney.setText(balance);
                try {
                    //光标移到末尾
                    mWithDrawMoney.setSelection(mWithDrawMoney.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i == R.id.et_withdraw_money_mark) {
                // This overlay only appears when the balance is not positive, so tapping the
                // disabled field explains why.
                ToastLibUtils.show("您暂无可提现余额");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryBalance(BaseResponse<QueryBalanceBean> bean) {
        if (null == bean) return;
        // Only response code "0" is accepted; any other code leaves the form in its loading state.
        if (!"0".equals(bean.getCode())) return;
        this.queryBalanceBean = bean.data;
        showInitStatus();

    }

    private void showInitStatus() {
        try {
            if (queryBalanceBean == null) return;
            // The mark is hidden first so a later call with a positive balance clears an earlier
            // zero-balance overlay.
            et_withdraw_money_mark.setVisibility(View.GONE);
            BigDecimal balanceBc = new BigDecimal(queryBalanceBean.getCashAcBal());
            //余额大于手续费，与手续费进行比较
            if (balanceBc.compareTo(new BigDecimal(handlingFee)) > 0) {
                setHint("请输入提现金额", mWithDrawMoney);
                mWithDrawMoney.setEnabled(true);
                all_tixian.setVisibility(View.VISIBLE);
                // The short delay gives the field time to take focus after being enabled, before
                // the keyboard is requested.
                mWithDrawMoney.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardHelper.showWindow(mWithDrawMoney.getContext(), mWithDrawMoney);
                    }
                }, 200);
            } else if (balanceBc.compareTo(new BigDecimal(0)) > 0) {//余额大于0
                setHint("未满足提现条件", mWithDrawMoney);
                mWithDrawMoney.setEnabled(false);
                mWithDrawMoney.setClickable(false);
                all_tixian.setVisibility(View.GONE);

            } else {//余额不大于0
                setHint("暂无可提现余额", mWithDrawMoney);
                mWithDrawMoney.setEnabled(false);
                mWithDrawMoney.setClickable(false);
                all_tixian.setVisibility(View.GONE);
                et_withdraw_money_mark.setVisibility(View.VISIBLE);
            }
            balance = queryBalanceBean.getCashAcBal();
            String startDesc = "可提现至该账号的额度为";
            String testBalanceDesc = startDesc + balance + "元";
            builder = new SpannableStringBuilder(testBalanceDesc);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(canUseMoney.getResources().getColor(R.color.mainColor));
            // Only the amount is coloured. startDesc has 11 characters, so with balance "80.00"
            // the span covers 11 to 16 and the trailing "元" stays plain.
            builder.setSpan(redSpan, startDesc.length(), (startDesc + balance).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            canUseMoney.setText(builder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getBankList(WalletBankBean<List<WalletBankCardListBean>> bankCardsResult) {
        try {
            if (bankCardsResult == null) return;
            if ("0".equals(bankCardsResult.getCode())) {
                List<WalletBankCardListBean> data = bankCardsResult.data;
                // The first card is selected automatically; nothing in this screen lets the user
                // pick another.
                if (data.size() > 0) {
                    bankCardListBean = data.get(0);
                    updateSelectCardInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSelectCardInfo() {
        try {
            if (bankCardListBean == null) return;
            bank.setText(bankCardListBean.getBankName());
            String lastNumber = bankCardListBean.getLastCardNo();
            String cardTypeName = bankCardListBean.getCardTypeName();
            // Builds the caption from the literal "尾号", the card's last digits and its type name.
            iv_card_icon_des.setText("尾号" + lastNumber + cardTypeName);
            GlideUtil.load(WalletWithdrawActivity.this, bankCardListBean.getBankLogoUrl(), iv_card_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null order means creation failed and desc holds the reason. The password dialog opens only
     * for status "01"; any other status hides the loading and hands the form back.
     */
    @Override
    public void createWithdrawOrder(ConfirmOrderResult bean, String desc) {
        if (bean == null) {
            payFail(desc);
            return;
        }
        walletRechargeBean = bean;
        if ("01".equals(walletRechargeBean.getTranSts())) {
            hideLoading();
            //需要输入支付密码
            showPassWordDialog();
        } else {
            hideLoading();
            bt_next.setEnabled(true);
        }
    }

    /**
     * Last confirm result, kept so paySuccess and withdrawing can read the amount and times after
     * polling.
     */
    private PayConfirmResult payConfirmResult;

    @Override
    public void showPayResult(PayConfirmResult payConfirmResult, String desc) {
        if (payConfirmResult == null) {
            payFail(desc);
            return;
        }
        this.payConfirmResult = payConfirmResult;
        onQueryTrans(payConfirmResult.getOrderNo(), payConfirmResult.getTranSts(), desc);
    }

    @Override
    public void onQueryTrans(String orderNo, String tranSts, String mTranStsDesc) {
        // An empty status is treated like "02", still processing. startTime is set on the first
        // pass. Once more than LOOP_TIME has passed since then, polling stops and the in-progress
        // screen opens. With 3 s between queries, that is roughly ten queries.
        if ("02".equals(tranSts) || TextUtils.isEmpty(tranSts)) {//处理中
            if (startTime == 0) startTime = System.currentTimeMillis();
            else {
                if (System.currentTimeMillis() - startTime > LOOP_TIME) {
                    withdrawing();
                    return;
                }
            }
            startQueryStatus(orderNo);
        } else if ("03".equals(tranSts)) {//成功
            paySuccess();
        } else {//失败
            payFail(mTranStsDesc);
        }
    }

    /**
     * 提现成功
     */
    private void paySuccess() {
        // Both paySuccess and withdrawing need the confirm result for the amount and times;
        // without it they do nothing and the screen stays open.
        if (payConfirmResult == null) return;
        WalletOperateResultActivity.startWithDrawSuccess(payConfirmResult.getAmount(),
                payConfirmResult.getPayTm(), payConfirmResult.getPayTmEnd(), null);
        finish();
    }

    /**
     * 提现中
     */
    private void withdrawing() {
        if (payConfirmResult == null) return;
        WalletOperateResultActivity.startWithDrawing(payConfirmResult.getAmount(),
                payConfirmResult.getPayTm(), payConfirmResult.getPayTmEnd(), null);
        finish();
    }

    /**
     * 支付失败
     */
    private void payFail(String desc) {
        // Unlike success, failure opens the result screen without finishing, so the user can
        // return to the form with submit re-enabled.
        hideLoading();
        bt_next.setEnabled(true);
        WalletOperateResultActivity.start(0,
                R.drawable.wallet_member_payment_icon_fail, "申请提现失败！",
                TextUtils.isEmpty(desc) ? "提现失败" : desc, null);
    }

    @Override
    public void showPayResultPasswordError(String desc) {
        showPwdErrorDialog(desc);
    }

    private void showPwdErrorDialog(String string) {
        hideLoading();
        // Returns early while a previous error dialog is still up, so repeated errors do not stack
        // dialogs.
        if (pwdErrorDialog != null && pwdErrorDialog.isShowing()) {
            return;
        }
        pwdErrorDialog = new CommonDialog(this);
        pwdErrorDialog.setMessage(TextUtils.isEmpty(string) ? "支付密码错误，请重试" : string);
        pwdErrorDialog.setTitle("支付提示");
        pwdErrorDialog.setPositive("重试");
        pwdErrorDialog.setNegtive("忘记密码");
        pwdErrorDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                pwdErrorDialog.dismiss();
                // Retry reopens the password entry for the same order rather than creating a new
                // one.
                showPassWordDialog();
            }

            @Override
            public void onNegativeClick() {
                pwdErrorDialog.dismiss();
                toForgotPwd();
            }
        });
        // Submit is re-enabled however the dialog closes: retry, forgot password or dismissal.
        pwdErrorDialog.setOnDismissListener(dialog -> bt_next.setEnabled(true));
        pwdErrorDialog.show();
    }

    private void toForgotPwd() {
        Bundle bundle = new Bundle();
        bundle.putInt("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_FORGOT);
        // Opens the forgot-password flow for a result with request code 10003.
        JumpUtils.startActivityForResult(this, 10003, "lyf://authenticate", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so they do not outlive the activity's window.
        dismissDialog(pwdErrorDialog);
        dismissDialog(otherErrorDialog);
        dismissDialog(setPwdDialog);
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showRiskTips(List<WalletTextBean> textList) {
        try {
            if (textList == null || textList.size() == 0) {
                return;
            }
            for (WalletTextBean bean : textList) {
                if (bean == null) continue;
                // Each tip is matched by its type code, and unknown types are ignored.
                if ("0001".equals(bean.getType())) {
                    input_tip_title_l1.setText(bean.getTitle());
                    input_tip_l1.setText(bean.getContent());
                } else if ("0002".equals(bean.getType())) {
                    String mContent = bean.getContent();
                    double handlingFeeDouble = 0;
                    try {
                        // An unparseable fee leaves 0, so handlingFee becomes "0.0". A fee of "2"
                        // becomes "2.0". The displayed text still uses the raw content.
                        handlingFeeDouble = Double.parseDouble(mContent);
                    } catch (Exception e) {
                    }
                    handlingFee = String.valueOf(handlingFeeDouble);
                    input_tip_title_l2.setText(String.format("%s%s", bean.getTitle(), bean.getContent()));
                    // Redraws with the new fee. It does nothing until the balance has arrived, and
                    // queryBalance calls it again later, so the two replies may come in either
                    // order.
                    showInitStatus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNoSetPwd() {
        // Without a password set, no order can be confirmed, so submit is freed before the prompt
        // to set one appears.
        bt_next.setEnabled(true);
        showSetPwdDialog();
    }

    @Override
    public void showPayResultOtherError(String desc) {
        // Any earlier instance is closed before the field is replaced, so only one is on screen.
        dismissDialog(otherErrorDialog);
       String mDesc= TextUtils.isEmpty(desc) ? "支付失败" : desc;
        otherErrorDialog = new CommonDialog(this);
        otherErrorDialog.setMessage(mDesc);
        otherErrorDialog.setTitle("支付提示");
        otherErrorDialog.setPositive("确定");
        otherErrorDialog.setSingle(true);
        otherErrorDialog.setCanceledOnTouch(true);
        otherErrorDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                otherErrorDialog.dismiss();
                bt_next.setEnabled(true);
            }

            @Override
            public void onNegativeClick() {
            }
        });
        otherErrorDialog.setOnDismissListener(dialog -> bt_next.setEnabled(true));
        otherErrorDialog.show();
    }

    /**
     * Polling budget in milliseconds, measured from the first in-progress status.
     */
    private final static long LOOP_TIME = 30000;
    /**
     * Zero means no polling has begun; onQueryTrans stamps it on the first in-progress status.
     */
    private long startTime;

    private void startQueryStatus(String orderNo) {
        // Without an order number there is nothing to poll, so the form is handed back to the
        // user.
        if (TextUtils.isEmpty(orderNo)) {
            bt_next.setEnabled(true);
            hideLoading();
            return;
        }
        showLoadingNow("处理中");
        bt_next.setEnabled(false);
        // Waits 3000 ms before each status query. onQueryTrans is the callback that decides
        // whether to schedule another one.
        bt_next.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.transDetailQuery(orderNo);
            }
        }, 3000);
    }

    private InputPasswordDialog inputPasswordDialog;

    private void showPassWordDialog() {
        // Prevents a second password dialog when retry and order creation race.
        if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
            return;
        }
        String chargeMoney = mWithDrawMoney.getText().toString();
        inputPasswordDialog = new InputPasswordDialog();
        inputPasswordDialog.setCancelable(false);
        Bundle bundle = new Bundle();
        // Shows the amount currently in the field, which is the one the order was created with
        // because submit stays disabled in between.
        bundle.putString("Key_Pay_Money", chargeMoney);
        bundle.putInt("Key_Pay_Type", 2);
        inputPasswordDialog.setArguments(bundle);
        inputPasswordDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            //结束当前页面
            finish();
        }
    }

    @Override
    public void onTextChange(String psd) {
    }

    @Override
    public void onTextInputComplete(String psd) {
        bt_next.setEnabled(false);
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the
        // activity's state is saved.
        if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
            inputPasswordDialog.dismissAllowingStateLoss();
        }
        showLoading();
        startTime = 0;
        // Relies on walletRechargeBean from createWithdrawOrder; the password dialog is only
        // opened after that is set.
        mPresenter.payConfirm(walletRechargeBean.getOrderNo(), "01", psd);
    }

    @Override
    public int getDelayTimeLoading() {
        return 100;
    }


    @Override
    public void inputCancel() {
        if (inputPasswordDialog != null && inputPasswordDialog.isVisible()) {
            inputPasswordDialog.dismissAllowingStateLoss();
        }
        // Cancelling the password leaves the created order unconfirmed and lets the user submit
        // again.
        bt_next.setEnabled(true);
    }

    @Override
    public Dialog createProgressDialog() {
        // Supplies the progress dialog used by the base class, with the text "处理中".
        return CustuomProgressDialog.getInstance(this, "处理中");
    }

    @Override
    public void createPayCode(BaseResponse<WalletCreatePayCode> bean) {
    }

    private void showSetPwdDialog() {
        // Created once and reused; later calls only show it if it is not already visible.
        if (setPwdDialog == null) {
            setPwdDialog = new CommonDialog(this);
            setPwdDialog.setTitle("温馨提示").setMessage("请设置支付密码").setCanceledOnTouch(true)
                    .setPositive("去设置").setNegtive("取消")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            setPwdDialog.dismiss();
                            JumpUtils.toActivity("lyf://paypasswordsetting");
                        }

                        @Override
                        public void onNegativeClick() {
                            setPwdDialog.dismiss();
                        }
                    });
        }
        if (!setPwdDialog.isShowing()) {
            setPwdDialog.show();
        }
    }

    /**
     * Wraps the hint in an 18 dp AbsoluteSizeSpan so it keeps a fixed size whatever text size the
     * field uses for typed amounts.
     */
    private void setHint(String info, EditText editTextWithDelete) {
        SpannableString mSpanS = new SpannableString(info);
        //整段提示文字设置字号
        mSpanS.setSpan(new AbsoluteSizeSpan(18, true), 0, mSpanS.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //定义hint的值
        SpannedString stringHint = new SpannedString(mSpanS);
        editTextWithDelete.setHint(stringHint);
    }

    private void payCancel() {
    }
}
