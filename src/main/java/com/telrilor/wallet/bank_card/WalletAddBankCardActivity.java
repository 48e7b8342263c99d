/*
 * Drives the screen that binds a bank card to the user's wallet, talking to its presenter through
 * the WalletBankCardAdd view callbacks. The cardholder's name and ID number are loaded first.
 * Typing, receiving or picking a card number triggers a BIN lookup once 15 or more digits are
 * present, and the lookup result fills in the bank name and card type and shows or hides the
 * credit-card fields. The code button sends a pre-bind request, recording the card and phone it
 * used in mapParams and the returned orderNo. The bind button then checks that both still match
 * before submitting orderNo with the typed code.
 */
package com.telrilor.wallet.bank_card;

import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.user.CardNoMessage;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ECardTextWatcher;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.login.utils.PhoneTextWatcher;
import com.telrilor.wallet.R;
import com.telrilor.wallet.bank_card.adapter.WalletOldCardDetailsActionAdapter;
import com.telrilor.wallet.bank_card.bean.WalletCmmBinBean;
import com.telrilor.wallet.bank_card.bean.WalletOldCardBean;
import com.telrilor.wallet.bank_card.mvp.WalletBankCardAdd;
import com.telrilor.wallet.bank_card.mvp.WalletBankCardAddM;
import com.telrilor.wallet.bank_card.mvp.WalletBankCardAddP;
import com.telrilor.wallet.open.bean.WalletOpenBean;
import com.telrilor.wallet.reulst.WalletOperateResultActivity;
import com.telrilor.wallet.widget.WalletCountDownButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter results arrive through walletUserInfo, showBankCardInfo, getPreBind, bindWallet and
 * showOldCardList, each of which updates the fields that checkEnable and the click handlers read.
 */
public class WalletAddBankCardActivity extends CommonActivity<WalletBankCardAddM, WalletBankCardAddP> implements View.OnClickListener, WalletBankCardAdd.WalletBankCardAddV {

    private View ll_all;
    private ImageView iv_takephoto;
    private EditText etBankCard, etPhone, etCode, tvCvn, tvLimit;
    private RecyclerView rv_card_info;
    private TextView tvName, tvIdcard, tvBank, tvCardType;
    private WalletCountDownButton countDownButton;
    private Button btBind;
    private CommonDialog commonDialog;
    /**
     * Set from the pre-bind response and cleared when the card or phone changes after a code was
     * sent; binding is refused while it is empty.
     */
    private String orderNo;


    private LinearLayout llCREDIT, ll_code;
    private View v_line_code;
    /**
     * currentInputCardNo holds the last digits-only card number the watcher handled, so a text
     * change that leaves the digits the same is ignored. limitTime is the chosen expiry in MMYY
     * form.
     */
    private String currentInputCardNo, limitTime;
    /**
     * Result of the BIN lookup for the current number; it is reset to null on every digit change
     * so preBindBankCard cannot use a lookup for an older number.
     */
    private WalletCmmBinBean cmmBinBean;
    /**
     * Snapshot of the cardNo, phoneNo, cardType and optional cvn/expDt sent with the last
     * pre-bind, compared against the fields at bind time.
     */
    private HashMap<String, String> mapParams;
    private String mCardNo;
    private TimePickerView mPvOptions;
    /**
     * Height cap for the saved-card list: 4 rows of 40dp plus 25dp, i.e. 185dp converted to
     * pixels.
     */
    private int maxHeight;
    private WalletOldCardDetailsActionAdapter walletOldCardDetailsActionAdapter;
    private String fromPageStr;
    /**
     * fromPage and fromPageStr come from the intent and are only forwarded to the success result
     * screen.
     */
    private String fromPage;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_bankcard_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxHeight = DensityUtils.dip2px(this, 40 * 4) + DensityUtils.dip2px(this, 25);
        // Registered here and unregistered in onDestroy; this subscription is how getBankNo
        // receives CardNoMessage events.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initView(Activity act) {
        try {
            // Extras are read before assignViews because assignViews writes mCardNo into the card
            // field.
            mCardNo = getIntent().getStringExtra("CardNo");
            fromPage = getIntent().getStringExtra("FROMPAGE");
            fromPageStr = getIntent().getStringExtra("FROMPAGENAME");
            assignViews();
            // The card watcher is attached after assignViews has already set mCardNo, so a
            // prefilled number is set again here to start its BIN lookup.
            initBankCardListener();
            if (!TextUtils.isEmpty(mCardNo)) {
                etBankCard.setText(mCardNo);
            }

            initPhoneListener();

            // Runs once at start; with the code field still empty, it always leaves the bind
            // button disabled.
            checkEnable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void assignViews() {
        setTitleText(getString(R.string.add_bankcard));
        // The toolbar back view goes through the same exit confirmation as the hardware back key
        // in onKeyDown.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        btBind = findViewById(R.id.bt_bind);
        ll_all = findViewById(R.id.ll_all);
        ll_code = findViewById(R.id.ll_code);
        rv_card_info = findViewById(R.id.rv_card_info);
        rv_card_info.setLayoutManager(new LinearLayoutManager(WalletAddBankCardActivity.this));
        walletOldCardDetailsActionAdapter = new WalletOldCardDetailsActionAdapter(null);
        rv_card_info.setAdapter(walletOldCardDetailsActionAdapter);
        v_line_code = findViewById(R.id.v_line_code);
        tvName = findViewById(R.id.tv_name);
        tvIdcard = findViewById(R.id.tv_idcard);
        tvBank = findViewById(R.id.tv_bank);
        tvCardType = findViewById(R.id.tv_cardType);
        llCREDIT = findViewById(R.id.ll_CREDIT);
        tvLimit = findViewById(R.id.tv_limit);
        etBankCard = findViewById(R.id.et_bankcard);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvCvn = findViewById(R.id.tv_cvn);
        iv_takephoto = findViewById(R.id.iv_takephoto);
        countDownButton = findViewById(R.id.CountDownButton);
        // The code button's clicks reach onClick through a ViewClickProxy wrapper, while bind,
        // expiry and camera register the activity directly.
        countDownButton.setOnClickListener(new ViewClickProxy(this));
        btBind = findViewById(R.id.bt_bind);
        btBind.setOnClickListener(this);
        tvLimit.setOnClickListener(this);
        iv_takephoto.setOnClickListener(this);
        etBankCard.setText(mCardNo);
        v_line_code.setVisibility(View.VISIBLE);
        // The code row and its divider are always made visible here, whatever the card type.
        ll_code.setVisibility(View.VISIBLE);
        walletOldCardDetailsActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The list is hidden before the item is read, so it also closes when the item
                    // turns out to be null.
                    rv_card_info.setVisibility(View.GONE);
                    WalletOldCardBean walletOldCardBean = (WalletOldCardBean) adapter.getData().get(position);
                    if (walletOldCardBean == null) {
                        return;
                    }
                    // Setting the card number runs the card watcher, which starts a BIN lookup for
                    // 15+ digits; setting the phone runs the phone watcher, which updates the code
                    // button.
                    etBankCard.setText(walletOldCardBean.getCardNo());
                    etPhone.setText(walletOldCardBean.getPhoneNo());
                    String etBanKStr = etBankCard.getText().toString();
                    etBankCard.setSelection(etBanKStr.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initPhoneListener() {
        PhoneTextWatcher.bind(etPhone, 9999);
        /*设置手机号监听*/
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnable();
                // While a countdown is running the code button stays disabled; once it is
                // finished, the button is enabled only if the phone field is non-empty.
                if (!countDownButton.isFinish()) {
                    //计时未结束
                    countDownButton.setEnabled(false);
                } else {
                    countDownButton.setEnabled(!TextUtils.isEmpty(s));
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Code edits only affect whether the bind button is enabled.
                checkEnable();
            }
        });
    }

    @Override
    public void initData(Context mContext) {
        // The name and ID number filled by this request are both required by checkEnable.
        mPresenter.walletUserInfo();
    }

    private void initBankCardListener() {

        // All later reads of this field strip spaces with replace(" ", "") before comparing or
        // sending the number.
        ECardTextWatcher.bind(etBankCard, 9999);
        /*设置用户输入银行卡号的监听*/
        etBankCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Spaces are removed first, so a change that only alters spacing produces the
                    // same string and returns early below.
                    String cardNo = s.toString().replace(" ", "");
                    //没变化,直接返回
                    if (cardNo.equals(currentInputCardNo))
                        return;

                    // Cleared before any branch so a lookup result never outlives the number it
                    // was made for.
                    cmmBinBean = null;
                    currentInputCardNo = cardNo;
                    if (TextUtils.isEmpty(cardNo)) {
                        tvBank.setText(null);
                        tvCardType.setText(null);
                        llCREDIT.setVisibility(View.GONE);
                        // An emptied field shows no bank info and asks the presenter for the
                        // saved-card list instead.
                        mPresenter.getOldCardList("02");
                        return;
                    }
                    // Any non-empty input hides the saved-card suggestions.
                    rv_card_info.setVisibility(View.GONE);

                    // For example, 14 digits clears the bank name and type, so checkEnable
                    // disables binding; 16 digits calls getCmmInfo, which requests the BIN lookup.
                    if (cardNo.length() >= 15) {
                        getCmmInfo();
                    } else {
                        tvBank.setText(null);
                        tvCardType.setText(null);
                        llCREDIT.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs even after the early returns above, so the bind
                    // button state is refreshed on every card edit.
                    checkEnable();
                }
            }
        });

        // Losing focus hides the list. Gaining focus with an empty field and a hidden list
        // requests the saved cards, which showOldCardDialog shows only if focus is still here when
        // they arrive.
        etBankCard.setOnFocusChangeListener((view, b) -> {
            String cardNo = etBankCard.getText().toString().trim();
            if (!b) {
                //失去焦点
                rv_card_info.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(cardNo) && rv_card_info.getVisibility() == View.GONE) {
                mPresenter.getOldCardList("02");
            }
        });
    }

    private void getCmmInfo() {
        // Re-reads the field rather than taking the watcher's value, and repeats the 15-digit
        // check so it also stands alone.
        String cardNo = etBankCard.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(cardNo)) {
            ToastLibUtils.show("请输入银行卡号");
            return;
        }
        if (cardNo.length() >= 15) {
            mPresenter.getCmmBin(cardNo);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBankNo(CardNoMessage cardNoMessage) {
        if (cardNoMessage == null) {
            return;
        }
        try {
            String cardNo = cardNoMessage.CardNo;
            /*设置银行卡号*/
            etBankCard.setText(cardNo);
            /*获取光标坐标，设置光标*/
            if (!TextUtils.isEmpty(etBankCard.getText().toString())) {
                etBankCard.setSelection(etBankCard.getText().toString().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        try {
            // Views are matched by identity, and any exception from a handler is caught here so a
            // click never crashes the screen.
            if (v == countDownButton) {
                preBindBankCard();
            } else if (v == btBind) {
                bindBackCard();
            } else if (v == iv_takephoto) {
                openCamera();
            } else if (v == tvLimit) {
                showChoiceTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*沉侵式状态栏*/
    @Override
    protected boolean setStatusBar() {
        // Makes the status bar translucent with dark icons; returning true tells the base class
        // the status bar has been handled.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(WalletAddBankCardActivity.this);
        return true;
    }

    private void openCamera() {

        Bundle bundle = new Bundle();
        // Opens the camera route for a result with request code 1001, passing an empty bundle.
        ARouter.getInstance()
                .build("/wallet/RectCameraActivity")
                .with(bundle)
                .navigation(WalletAddBankCardActivity.this, 1001);
    }

    private void bindBackCard() {

        String cardNo = etBankCard.getText().toString().replace(" ", "");
        String mobilePhone = etPhone.getText().toString().replace(" ", "");
        String code = etCode.getText().toString().replace(" ", "");

        // Checks run in this order: card, phone, unchanged card and phone since the code was sent,
        // order number present, and code length.
        if (TextUtils.isEmpty(cardNo)) {
            ToastLibUtils.show("银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(mobilePhone)) {
            ToastLibUtils.show("手机号不能为空");
            return;
        }
        // mapParams is null until the first pre-bind, and in that case the orderNo check below
        // still blocks binding.
        if (mapParams != null) {
            if (!cardNo.equals(mapParams.get("cardNo"))) {
                // Clearing orderNo forces a new code, so a code sent for one card or phone can
                // never be submitted with another.
                orderNo = null;
                ToastLibUtils.show("您修改了银行卡号，请重新获取验证码");
                return;
            }

            if (!mobilePhone.equals(mapParams.get("phoneNo"))) {
                orderNo = null;
                ToastLibUtils.show("您修改了手机号，请重新获取验证码");
                return;
            }
        }

        if (TextUtils.isEmpty(orderNo)) {
            ToastLibUtils.show("请重新获取验证码");
            return;
        }
        // Codes shorter than 4 characters are rejected before any request, e.g. "123" shows the
        // format error.
        if (code.length() < 4) {
            ToastLibUtils.show("验证码格式错误");
            return;
        }

        mPresenter.bindWallet(orderNo, code);
        // Disabled to block repeat submits; the bindWallet callback re-enables it on both success
        // and failure.
        btBind.setEnabled(false);
    }

    private void preBindBankCard() {
        try {
            String cardNo = etBankCard.getText().toString().replace(" ", "");
            String etPhoneStr = etPhone.getText().toString().replace(" ", "");
            String cvn = tvCvn.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(cardNo)) {
                ToastLibUtils.show("银行卡号不能为空");
                return;
            }

            // Null means no lookup has returned for the current number, or the lookup found
            // nothing.
            if (cmmBinBean == null) {
                ToastLibUtils.show("银行卡格式错误");
                return;
            }
            String cardType = cmmBinBean.getCardType();

            // Only an exact "CREDIT" card type makes cvn and expiry mandatory, and the cvn must
            // have at least 3 characters.
            if ("CREDIT".equals(cardType)) {
                //信用卡
                if (TextUtils.isEmpty(cvn)) {
                    ToastLibUtils.show("请输入cvn");
                    return;
                }
                if (cvn.length() < 3) {
                    ToastLibUtils.show("请输入3位cvn码");
                    return;
                }
                if (TextUtils.isEmpty(limitTime)) {
                    ToastLibUtils.show("请输入期限");
                    return;
                }
            }

            if (TextUtils.isEmpty(etPhoneStr)) {
                ToastLibUtils.show("手机号不能为空");
                return;
            }

            if (mapParams == null) {
                mapParams = new HashMap<>();
            }
            // Cleared so that cvn or expDt from an earlier attempt are not sent again with a new
            // card.
            mapParams.clear();
            mapParams.put("cardNo", cardNo);
            mapParams.put("phoneNo", etPhoneStr);
            mapParams.put("cardType", cardType);

            // cvn and expiry are added whenever non-empty, even for a debit card, because hiding
            // the credit row does not clear those fields.
            if (!TextUtils.isEmpty(cvn)) {
                mapParams.put("cvn", cvn);
            }
            if (!TextUtils.isEmpty(limitTime)) {
                mapParams.put("expDt", limitTime);
            }
            // Disabled until getPreBind answers; the countdown itself only starts when an order
            // number comes back.
            countDownButton.setEnabled(false);
            mPresenter.getPreBind(mapParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showChoiceTime() {
        // The picker is built once and reused; if building threw, it stays null, nothing is shown,
        // and the keyboard is still hidden.
        if (mPvOptions == null) {
            initChoiceTime();
        }
        if (mPvOptions != null) {
            mPvOptions.show();
        }
        KeyboardHelper.hideSoftKeyboard(WalletAddBankCardActivity.this, ll_all);
    }

    private void initChoiceTime() {
        try {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // The range runs from the current date to the same month and day in 2099.
            endDate.set(Calendar.YEAR, 2099);
            mPvOptions = new TimePickerView.Builder(WalletAddBankCardActivity.this,
                    (date, view) -> {
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        String stringYear = String.valueOf(c.get(Calendar.YEAR));
                        // Picking February 2031 gives month "02" and year "2031", so limitTime
                        // becomes "0231" and the field shows "02/31".
                        String stringMonth = String.format(Locale.CHINA, "%02d", c.get(Calendar.MONTH) + 1);
                        limitTime = stringMonth + stringYear.substring(2);
                        tvLimit.setText(String.format("%s/%s", stringMonth, stringYear.substring(2)));
                    }).setType(new boolean[]{true, true, false, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确认")
                    .setSubCalSize(14)
                    .setContentSize(18)
                    .setOutSideCancelable(false)
                    .isCyclic(false)
                    .setSubmitColor(getResources().getColor(R.color.mainColor))
                    .setCancelColor(getResources().getColor(R.color.c666666))
                    .gravity(Gravity.CENTER)
                    .setOutSideCancelable(true)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取用户信息
    @Override
    public void walletUserInfo(WalletUserInfoBean providerBeanRestBaseBean, String msgErr) {
        // On failure the name and ID stay empty, which keeps checkEnable from ever enabling the
        // bind button.
        if (providerBeanRestBaseBean != null) {
            tvName.setText(providerBeanRestBaseBean.getIdName());
            tvIdcard.setText(providerBeanRestBaseBean.getIdNo());

        } else {
            ToastLibUtils.show(msgErr);
        }

    }

    @Override
    public void showBankCardInfo(WalletCmmBinBean walletCmmBinBean) {
        try {
            // Stored even when null, so a failed lookup also blocks preBindBankCard with the card
            // format message.
            this.cmmBinBean = walletCmmBinBean;
            if (cmmBinBean == null) {
                tvBank.setText(null);
                tvCardType.setText(null);
                llCREDIT.setVisibility(View.GONE);
                checkEnable();
                return;
            }
            tvBank.setText(cmmBinBean.getBankName());
            // Any card that is not debit shows the credit label and the cvn/expiry row, though
            // preBindBankCard enforces them only for the "CREDIT" type.
            if (cmmBinBean.isDebit()) {
                tvCardType.setText("储蓄卡");
                llCREDIT.setVisibility(View.GONE);
            } else {
                tvCardType.setText("信用卡");
                llCREDIT.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            checkEnable();
        }
    }

    @Override
    public void getPreBind(WalletOpenBean bindBankCardBean) {
        // Re-enabled before anything else so that a null response leaves the button usable for a
        // retry.
        countDownButton.setEnabled(true);
        if (bindBankCardBean == null) {
            orderNo = null;
            return;
        }
        try {
            // Stored even when empty; an empty order number then blocks bindBackCard until a new
            // code is requested.
            orderNo = bindBankCardBean.getOrderNo();
            if (!TextUtils.isEmpty(orderNo)) {
                ToastLibUtils.show("验证码已发送");
                // Once the countdown is running, phone edits keep the button disabled until
                // isFinish reports completion.
                countDownButton.start();
            } else {
                ToastLibUtils.show("验证码发送失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindWallet(boolean success, String msg) {
        try {
            btBind.setEnabled(true);
            if (success) {
                // On success, the result screen's button reads fromPageStr, or "返回" when it is
                // absent, and this screen finishes with RESULT_OK. On failure the screen stays
                // open and the result screen shows msg.
                String btnTxt = TextUtils.isEmpty(fromPageStr) ? "返回" : fromPageStr;
                WalletOperateResultActivity.start(1, R.drawable.wallet_member_payment_icon_success, "绑定成功!", btnTxt, fromPage);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                WalletOperateResultActivity.start(0, R.drawable.wallet_member_payment_icon_fail, "绑定失败!", msg == null ? "" : msg, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOldCardList(List<WalletOldCardBean> oldCardList) {
        // A null list is ignored, leaving the suggestion list as it was.
        if (oldCardList != null) {
            showOldCardDialog(oldCardList);
        }

    }


    //显示按钮是否可以点击
    private void checkEnable() {
        try {
            // Each required field is checked in turn and the first empty one disables binding. The
            // bank name and type stay empty until a BIN lookup succeeds, while the order number
            // and code length are checked only on click.
            if (TextUtils.isEmpty(etBankCard.getText().toString().replace(" ", ""))) {
                btBind.setEnabled(false);
                return;
            }

            if (TextUtils.isEmpty(tvBank.getText().toString().trim())) {
                btBind.setEnabled(false);
                return;
            }

            if (TextUtils.isEmpty(tvCardType.getText().toString().trim())) {
                btBind.setEnabled(false);
                return;
            }

            if (TextUtils.isEmpty(etPhone.getText().toString().replace(" ", ""))) {
                btBind.setEnabled(false);
                return;
            }

            if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
                btBind.setEnabled(false);
                return;
            }

            if (TextUtils.isEmpty(tvIdcard.getText().toString().trim())) {
                btBind.setEnabled(false);
                return;
            }

            if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                btBind.setEnabled(false);
                return;
            }

            btBind.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showExitDialog() {
        /*展示提示信息 */
        try {
            // The dialog is created once and reused, and the isShowing check prevents showing it
            // twice.
            if (commonDialog == null) {
                commonDialog = new CommonDialog(WalletAddBankCardActivity.this);
                commonDialog.setTitle("安全绑卡");
                commonDialog.setMessage("来伊份全力保障您的用卡安全");
                commonDialog.setMessageColor(R.color.c999999);
                commonDialog.setNegtive("退出");
                commonDialog.setPositive("继续绑定");
                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        // "退出" dismisses the dialog and closes the screen, while "继续绑定" only
                        // dismisses it.
                        commonDialog.dismiss();
                        finish();
                    }
                });
            }
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed so the screen closes only through the dialog's exit button.
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownButton != null) {
            // The countdown is cancelled, and EventBus is unregistered to pair with the register
            // call in onCreate.
            countDownButton.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetStart(String url, String text) {
        super.onNetStart(url, text);
        // Only the pre-bind request shows a loading indicator here.
        if ("preBind".equals(url)) {
            showLoading();
        }
    }

    private void showOldCardDialog(List<WalletOldCardBean> oldCardList) {
        try {
            //输入框已失去焦点，则不显示
            if (!etBankCard.hasFocus()) {
                rv_card_info.setVisibility(View.GONE);
                return;
            }
            //如果焦点还在，但是列表为空，则不显示
            if (oldCardList.size() == 0) {
                rv_card_info.setVisibility(View.GONE);
                return;
            }
            rv_card_info.setVisibility(View.VISIBLE);
            walletOldCardDetailsActionAdapter.setNewData(oldCardList);
            // The height is updated after the data is set, so the list always matches the number
            // of cards just shown.
            resize(oldCardList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置RecyclerView的高度
     */
    private void resize(int size) {
        try {
            // For example, 6 cards cap the list at maxHeight (185dp) so it scrolls, while 3 cards
            // use wrap-content. The layout params are written only when the height actually
            // changes.
            if (size > 4) {
                ViewGroup.LayoutParams params = rv_card_info.getLayoutParams();
                if (params.height != maxHeight) {
                    params.height = maxHeight;
                    rv_card_info.setLayoutParams(params);
                }
            } else {
                ViewGroup.LayoutParams params = rv_card_info.getLayoutParams();
                if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rv_card_info.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
