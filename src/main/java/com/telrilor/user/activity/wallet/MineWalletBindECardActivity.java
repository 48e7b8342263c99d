/*
 * Binds a stored-value card from a card number and password typed by the user, then hands both to
 * the presenter. The activity itself is the TextWatcher for both fields, so every edit runs
 * changeState, which enables the bind button only while the protocol box is ticked and both fields
 * hold a non-space character. bindCard greys out the button before the request. The presenter's
 * answer comes back in showUserBindECard, which restores the button; on operation code "0" it also
 * clears the form and closes the screen after a short tip. A card number can be prefilled through
 * the "ECardNo" extra, both at creation and in onNewIntent.
 */
package com.telrilor.user.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ECardTextWatcher;
import com.telrilor.library.view.dialog.CommonDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrilor.user.R;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.fragment.BaseWalletActivity;
import com.telrilor.user.presenter.MineWalletM;
import com.telrilor.user.presenter.MineWalletP;

public class MineWalletBindECardActivity extends BaseWalletActivity<MineWalletM, MineWalletP> implements TextWatcher {

    private EditText etCardNum, etPassword;
    private ImageView iv_ecard, rule_select_img;
    private TextView tv_purchase_black_price, bind_ecard_btn, rule_ecard, common_right_tv;
    /**
     * Starts true, so the protocol box begins ticked. It is read both by getInputStatus and again
     * in onClick before bindCard runs.
     */
    private boolean agreeProtocal = true;
    private ScrollView scrollView;
    /**
     * Created on first use and then reused, so repeated calls show the same dialog instead of
     * stacking new ones.
     */
    private CommonDialog blackPriceDialog;
    /**
     * Read from the "FROM_ECAED" extra. The card list screen sets it to true, and then the "我的伊点卡"
     * shortcut is hidden so the user is not sent back to the list.
     */
    private boolean fromECardList = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Guarded on etCardNum because that field is assigned only in initView. setText fires the
        // shared TextWatcher, so the button state refreshes as well.
        String ECardNo = intent.getStringExtra("ECardNo");
        if (!TextUtils.isEmpty(ECardNo) && etCardNum != null) {
            etCardNum.setText(ECardNo);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.user_activity_bind_ecard;
    }

    @Override
    public void initView(Activity activity) {
        scrollView = findViewById(R.id.scrollView);

        etCardNum = findViewById(R.id.et_card_num);
        etPassword = findViewById(R.id.et_password);
        iv_ecard = findViewById(R.id.iv_ecard);
        bind_ecard_btn = findViewById(R.id.bind_ecard_btn_img);
        rule_select_img = findViewById(R.id.rule_img_selected);
        rule_ecard = findViewById(R.id.rule_ecard);
        common_right_tv = findViewById(R.id.common_right_tv);
        tv_purchase_black_price = findViewById(R.id.tv_purchase_black_price);

        // Both fields register the same watcher, and onDestroy removes both.
        etCardNum.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);

        String ECardNo = getIntent().getStringExtra("ECardNo");
        String rule = getResources().getString(R.string.ecard_rules);
        SpannableString ecardRulesStr = new SpannableString(rule);
        // Underlines the whole rule text, from 0 to its length, so it reads as a link. Taps are
        // routed through onClick by the rule_ecard id.
        ecardRulesStr.setSpan(new UnderlineSpan(), 0, rule.length(), 0);
        rule_ecard.setText(ecardRulesStr);
        if (!TextUtils.isEmpty(ECardNo)) {
            etCardNum.setText(ECardNo);
        }

        // 设置标题
        initTitle();
        setTitleText("伊点卡绑定");
        iv_ecard.setOnClickListener(new ViewClickProxy(this));
        bind_ecard_btn.setOnClickListener(new ViewClickProxy(this));
        rule_select_img.setOnClickListener(this);
        rule_ecard.setOnClickListener(this);
        common_right_tv.setOnClickListener(this);

        // bindCard and getInputStatus both remove every space from this field's text before using
        // it, so spaces shown in the field never reach the presenter.
        ECardTextWatcher.bind(etCardNum, 9999);

        fromECardList = getIntent().getBooleanExtra("FROM_ECAED", false);
        if (!fromECardList) {
            common_right_tv.setVisibility(View.VISIBLE);
            common_right_tv.setText("我的伊点卡");
            common_right_tv.setTextColor(getResources().getColor(R.color.mainColor));
        } else {
            common_right_tv.setVisibility(View.GONE);
        }
        // Run once at setup so the button already reflects a prefilled card number and the default
        // agreement before any typing.
        changeState();
    }

    /**
     * 设置高亮文字
     */
    public void setSpannableText() {
        try {
            SpannableString tipSpanStr = new SpannableString("温馨提示：如您绑定仓储店伊点卡，后续如需在线下仓储店使用该卡，需开通黑金会员");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    try {
                        JumpUtils.toWebActivity(MineWalletBindECardActivity.this, EvnConstants.CurrentEvn.H5URL + "/hj/index");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    try {
                        // Runs after super so this colour and underline replace the default link
                        // styling.
                        ds.setColor(ContextCompat.getColor(MineWalletBindECardActivity.this, R.color.mainColor));
                        ds.setUnderlineText(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // The span runs from 32 up to 38, which is the string's length, so it covers the last
            // six characters "开通黑金会员". EXCLUSIVE_EXCLUSIVE keeps the span from growing when text
            // is inserted at either edge.
            tipSpanStr.setSpan(clickableSpan, 32, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan receives taps only when LinkMovementMethod is set. The transparent
            // highlight hides the press background.
            tv_purchase_black_price.setMovementMethod(LinkMovementMethod.getInstance());
            tv_purchase_black_price.setHighlightColor(Color.TRANSPARENT);
            tv_purchase_black_price.setText(tipSpanStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否用户黑金会员后来的显示提示
     */
    private void showAddBankCard() {
        // Returns early so no dialog is attached to a window that is already closing.
        if (isFinishing()) {
            return;
        }
        try {
            if (blackPriceDialog == null) {
                blackPriceDialog = new CommonDialog(this);
                blackPriceDialog.setTitle("温馨提示")
                        .setMessage("您当前非来伊份黑金会员\n如需在来伊份仓储店使用该卡\n需开通黑金会员")
                        .setCanceledOnTouch(false)
                        .setPositive("开通黑金会员")
                        .setNegtive("取消")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // The positive button opens the page but leaves both the dialog
                                // and this screen in place.
                                JumpUtils.toWebActivity(MineWalletBindECardActivity.this, EvnConstants.CurrentEvn.H5URL + "/hj/index");
                            }

                            @Override
                            public void onNegativeClick() {
                                // Cancel closes both the dialog and the whole screen.
                                blackPriceDialog.dismiss();
                                finish();
                            }
                        });
            }
            if (!blackPriceDialog.isShowing()) {
                blackPriceDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v.getId() == R.id.iv_ecard) {
                Bundle bundle = new Bundle();
                bundle.putString("FROMPAGE", "1");
                JumpUtils.toActivity("lyf://scancode", bundle);
            } else if (v.getId() == R.id.bind_ecard_btn_img) {
                // Checked again even though changeState already disables the button when the
                // protocol box is unticked.
                if (agreeProtocal)
                    bindCard();
            } else if (v.getId() == R.id.rule_img_selected) {
                // Agreement is one of the button's conditions, so after the icon is flipped the
                // button state is recomputed.
                agreeProtocal = !agreeProtocal;
                if (agreeProtocal) {
                    rule_select_img.setImageResource(R.drawable.rule_img_selected);
                } else {
                    rule_select_img.setImageResource(R.drawable.rule_img_unselected);
                }
                changeState();
            } else if (v.getId() == R.id.rule_ecard) {
                JumpUtils.toWebActivity(this, "https://m.shop.example/cms/view/h5/article/1024099601000025.html");
            } else if (v.getId() == R.id.common_right_tv) {
                JumpUtils.toActivity("lyf://ecardlist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindCard() {
        // Removes inner spaces as well as outer ones, so "1234 5678" becomes "12345678". The
        // password below is only trimmed at its ends and keeps inner spaces.
        String cardNumStr = etCardNum.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(cardNumStr)) {
            ToastLibUtils.show("请输入卡号");
            etCardNum.requestFocus();
            return;
        }
        String payPasswordStr = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(payPasswordStr)) {
            ToastLibUtils.show("请输入密码");
            etPassword.requestFocus();
            return;
        }
        // The button is disabled before the request so a second tap cannot send it again.
        // showUserBindECard enables it once a result arrives.
        showLoading();
        bind_ecard_btn.setBackgroundResource(R.drawable.user_gray_color_round_bg_shape);
        bind_ecard_btn.setEnabled(false);
        mPresenter.userBindECard(cardNumStr, payPasswordStr);
    }

    private void initDialog() {
        try {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setImageResId(R.drawable.bind_ecard_succeed)
                    .setMessage("伊点卡绑定成功")
                    .setNegtive("继续绑卡")
                    .setPositive("查看伊点卡")
                    .setSingle(false)
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            JumpUtils.toActivity("lyf://ecardlist");
                            finish();
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                            // Clearing both fields fires afterTextChanged, which greys out the
                            // button until the next card is entered.
                            etCardNum.setText("");
                            etPassword.setText("");
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try because the fields are set only in initView.
            etCardNum.removeTextChangedListener(this);
            etPassword.removeTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if the box is ticked and both fields contain a non-space character. A
     * password of "   " counts as empty here. Any exception yields false, which leaves the button
     * disabled.
     */
    private boolean getInputStatus() {
        try {
            if (!agreeProtocal)
                return false;
            if (TextUtils.isEmpty(etCardNum.getText().toString().replace(" ", "")))
                return false;
            return !TextUtils.isEmpty(etPassword.getText().toString().replace(" ", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void changeState() {
        try {
            //可操作状态
            boolean inputStatus = getInputStatus();
            if (inputStatus) {
                bind_ecard_btn.setBackgroundResource(R.drawable.user_main_color_round_bg_shape);
                bind_ecard_btn.setEnabled(true);
            } else {
                bind_ecard_btn.setBackgroundResource(R.drawable.user_gray_color_round_bg_shape);
                bind_ecard_btn.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reacts only once an edit is complete; the other two watcher callbacks are left empty.
        changeState();
    }

    @Override
    public void showUserBindECard(UserBindECardBean result) {
        // Only operation code "0" counts as success. A null result or any other code shows nothing
        // here and only falls through to the reset below.
        if (result != null && !TextUtils.isEmpty(result.getOperationCode())) {
            if (result.getOperationCode().equals("0")) {
                etCardNum.setText("");
                etPassword.setText("");
                final QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                        .setIconType(2)
                        .setTipWord("绑卡成功").create();
                dialog.show();
                // Posted on scrollView so the tip stays up for 1500 ms before it is dismissed and
                // the screen finishes.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        finish();
                    }
                }, 1500);
            }
        }
        // Runs for every result, so loading is always hidden and the button always enabled again.
        hideLoading();
        bind_ecard_btn.setBackgroundResource(R.drawable.user_main_color_round_bg_shape);
        bind_ecard_btn.setEnabled(true);
    }
}
