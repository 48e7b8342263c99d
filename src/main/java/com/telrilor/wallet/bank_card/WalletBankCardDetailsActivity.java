/*
 * Shows the details of one bank card passed in through the intent, and lets the user unbind the
 * card or turn its withdrawal function on or off. The card's usage code decides which tags and
 * which withdrawal button appear. Taps on those buttons open confirmation dialogs that are created
 * once and reused, and confirming calls the presenter. The presenter reports back through unbind
 * and bindWithdraw, which open a result screen and close this activity on success. Any dialog
 * still showing is dismissed when the activity is destroyed.
 */
package com.telrilor.wallet.bank_card;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.wallet.R;
import com.telrilor.wallet.bank_card.adapter.WalletBankListAdapter;
import com.telrilor.wallet.bank_card.bean.WalletBankBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;
import com.telrilor.wallet.bank_card.mvp.WalletBankCardList;
import com.telrilor.wallet.bank_card.mvp.WalletBankCardListM;
import com.telrilor.wallet.bank_card.mvp.WalletBankCardListP;
import com.telrilor.wallet.reulst.WalletOperateResultActivity;
import com.telrilor.wallet.widget.WalletChangeWithDrawCardDialog;

import java.util.List;

public class WalletBankCardDetailsActivity extends CommonActivity<WalletBankCardListM, WalletBankCardListP> implements WalletBankCardList.WalletBankListV {
    private TextView tv_card_name;
    private TextView tv_card_type;
    private TextView tv_card_num;
    /**
     * This is the card shown on this screen. It is read once from the intent in initView, and
     * every dialog listener uses it for the card number.
     */
    private WalletBankCardListBean bean;
    private TextView tv_tag2;
    private TextView tv_tag1;
    private TextView tv_unbind;
    private TextView tv_withdraw;
    private CommonDialog deleteCardDialog;
    private ImageView riv_bg;
    private ImageView iv_withdraw;
    private CommonDialog openWithdrawDialog;
    private ImageView iv_icon;

    @Override
    public int bindLayout() {
        return R.layout.wallet_activity_bankcard_details;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText(getString(R.string.bankcard));
        // A missing extra ends the activity before any view is looked up, so the view fields stay
        // null in that case.
        bean = (WalletBankCardListBean) getIntent().getSerializableExtra("bank_card_bean");
        if (bean == null) {
            finish();
            return;
        }
        iv_icon = findViewById(R.id.iv_icon);
        riv_bg = findViewById(R.id.riv_bg);
        tv_card_name = findViewById(R.id.tv_card_name);
        tv_card_num = findViewById(R.id.tv_card_num);
        tv_card_type = findViewById(R.id.tv_card_type);
        tv_tag2 = findViewById(R.id.tv_tag2);
        tv_tag1 = findViewById(R.id.tv_tag1);
        tv_unbind = findViewById(R.id.tv_unbind);
        tv_withdraw = findViewById(R.id.tv_withdraw);
        iv_withdraw = findViewById(R.id.iv_withdraw);

        tv_unbind.setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);
        // Bold is faked through the paint rather than set by changing the typeface.
        tv_card_name.getPaint().setFakeBoldText(true);
        showData();
    }

    private void showData() {
        if (bean == null) {
            return;
        }
        tv_card_name.setText(WalletBankListAdapter.replaceStr(bean.getBankName()));
        tv_card_num.setText(WalletBankListAdapter.replaceStr(bean.getMaskSortCard()));
        tv_card_type.setText(bean.getCardTypeName());

        GlideUtil.load(this, bean.getBankLogoUrl(), iv_icon);
        // riv_bg is left untouched when the background URL is null or empty.
        if (!TextUtils.isEmpty(bean.getBgUrl()))
            GlideUtil.load(this, bean.getBgUrl(), riv_bg);
        // Both withdrawal views start hidden, so each branch below only turns on what it shows. A
        // usage code other than the three handled ones therefore shows no tags and no button.
        tv_withdraw.setVisibility(View.GONE);
        iv_withdraw.setVisibility(View.GONE);

        // Code 00 shows tag2 only, and adds the set-as-withdrawal-card button only when the card
        // is a debit card.
        if ("00".equals(bean.getCardUsage())) {
            tv_tag1.setVisibility(View.GONE);
            tv_tag2.setVisibility(View.VISIBLE);
            if (bean.isDebit()) {
                tv_withdraw.setVisibility(View.VISIBLE);
                iv_withdraw.setVisibility(View.VISIBLE);
                tv_withdraw.setText("设为提现卡");
                Drawable drawable = getResources().getDrawable(R.drawable.wallet_icon_bancard_bind_withdraw);
                // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set
                // to its minimum size first; without them the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_withdraw.setCompoundDrawables(drawable, null, null, null);
            }

        } else if ("01".equals(bean.getCardUsage())) {
            tv_tag1.setVisibility(View.VISIBLE);
            tv_tag2.setVisibility(View.GONE);
            tv_withdraw.setVisibility(View.GONE);
            iv_withdraw.setVisibility(View.GONE);
        } else if ("02".equals(bean.getCardUsage())) {
            tv_tag1.setVisibility(View.VISIBLE);
            tv_tag2.setVisibility(View.VISIBLE);
            tv_withdraw.setVisibility(View.VISIBLE);
            iv_withdraw.setVisibility(View.VISIBLE);
            tv_withdraw.setText("更换提现卡");
            Drawable drawable = getResources().getDrawable(R.drawable.wallet_icon_bancard_unbind_withdraw);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_withdraw.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv_tag1.setVisibility(View.GONE);
            tv_tag2.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the unbind confirmation once and reuses it. The isShowing check stops a repeated tap
     * from showing it a second time.
     */
    private void deleteBanks() {
        if (deleteCardDialog == null) {
            deleteCardDialog = new CommonDialog(this);
            deleteCardDialog.setTitle("温馨提示");
            deleteCardDialog.setMessage("确定要解除绑定该银行卡吗");
            deleteCardDialog.setMessageColor(R.color.c999999);
            // The labels are the reverse of the callback names: the negative button reads confirm
            // and performs the unbind, while the positive button reads think again and only closes
            // the dialog.
            deleteCardDialog.setNegtive("确定");
            deleteCardDialog.setPositive("再想想");
            deleteCardDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    if (deleteCardDialog != null) {
                        deleteCardDialog.dismiss();
                    }
                }

                @Override
                public void onNegativeClick() {
                    try {
                        // Sends the card number with usage code 02, and the result comes back
                        // through unbind(boolean, String, String). If this call throws, the
                        // dismiss below is skipped and the dialog stays open.
                        mPresenter.unbind(bean.getCardNo(), "02");
                        deleteCardDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (!deleteCardDialog.isShowing()) {
            deleteCardDialog.show();
        }
    }


    @Override
    public void initData(Context context) {

    }

    /**
     * Required by the view interface, but it does nothing on this screen.
     */
    @Override
    public void getBankList(boolean success, WalletBankBean<List<WalletBankCardListBean>> bean) {
    }

    @Override
    public void unbind(boolean result, String cardUsage, String message) {
        // A null or empty code is handled the same as 02. On success, a result screen opens with a
        // route back to the card list and this activity closes. On failure, the activity stays
        // open under a result screen that shows the server message. Any other code is ignored.
        if ("02".equals(cardUsage) || TextUtils.isEmpty(cardUsage)) {// 解除绑定
            if (result) {
                WalletOperateResultActivity.start(1, R.drawable.wallet_member_payment_icon_success, "解除绑定成功！", "返回银行卡列表", "lyf://walletcardlist");
                finish();
            } else {
                WalletOperateResultActivity.start(0, R.drawable.wallet_member_payment_icon_fail, "解除绑定失败！", message, null);
            }
        } else if ("01".equals(cardUsage)) {// 解除提现
            if (result) {
                WalletOperateResultActivity.start(1, R.drawable.wallet_member_payment_icon_success, "解除提现功能成功！", "返回银行卡列表", "lyf://walletcardlist");
                finish();
            } else {
                WalletOperateResultActivity.start(0, R.drawable.wallet_member_payment_icon_fail, "解除提现功能失败！", message, null);
            }
        }
    }

    @Override
    public void bindWithdraw(BaseResponse baseResponse) {
        // Only response code "0" counts as success. A null response shows the generic failure text
        // instead of a server message.
        if (baseResponse != null && "0".equals(baseResponse.code)) {
            WalletOperateResultActivity.start(1, R.drawable.wallet_member_payment_icon_success, "开通提现功能成功！", "返回银行卡列表", "lyf://walletcardlist");
            finish();
        } else {
            WalletOperateResultActivity.start(0, R.drawable.wallet_member_payment_icon_fail, "开通提现功能失败！", baseResponse != null ? baseResponse.getAllMessage() : "操作失败", null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class's click handling runs first, and then this screen's two buttons are
        // matched by reference.
        try {
            if (v == tv_unbind) {
                deleteBanks();
            } else if (v == tv_withdraw) {
                if (bean == null) {
                    return;
                }
                // Opening withdrawal needs both code 00 and a debit card, which matches when
                // showData makes the button visible. Codes 01 and 02 both lead to the change
                // dialog.
                if ("00".equals(bean.getCardUsage()) && bean.isDebit()) {
                    showOpenWithdraw();
                } else if ("01".equals(bean.getCardUsage())) {
                    changeWithDrawCard();
                } else if ("02".equals(bean.getCardUsage())) {
                    changeWithDrawCard();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOpenWithdraw() {
        // Returns early while the dialog is already showing, so repeated taps do not show it
        // again.
        if (openWithdrawDialog != null && openWithdrawDialog.isShowing()) {
            return;
        }
        if (openWithdrawDialog == null) {
            openWithdrawDialog = new CommonDialog(this).setTitle("温馨提示").setMessage("确定要开通该银行卡提现功能吗").setPositive("确定").setNegtive("再想想").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // The dialog closes before the request is sent, and the outcome arrives in
                    // bindWithdraw(BaseResponse).
                    openWithdrawDialog.dismiss();
                    mPresenter.bindWithdraw(bean.getCardNo());
                }

                @Override
                public void onNegativeClick() {
                    openWithdrawDialog.dismiss();
                }
            });
        }
        openWithdrawDialog.show();
    }

    @Override
    public void onNetStart(String apiKey, String reqParam) {
        super.onNetStart(apiKey, reqParam);
        // Every request the presenter starts shows the loading indicator on top of the base
        // class's handling.
        showLoading();
    }

    /**
     * Created lazily by changeWithDrawCard and reused for later taps.
     */
    private WalletChangeWithDrawCardDialog changeWithDrawDialog;

    private void changeWithDrawCard() {
        if (changeWithDrawDialog != null && changeWithDrawDialog.isShowing()) {
            return;
        }
        if (changeWithDrawDialog == null) {
            changeWithDrawDialog = new WalletChangeWithDrawCardDialog(this);
            changeWithDrawDialog.setTitle("温馨提示");
            changeWithDrawDialog.setNegtive("确认解绑");
            changeWithDrawDialog.setPositive("再想想");
            changeWithDrawDialog.setOnClickBottomListener(new WalletChangeWithDrawCardDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    changeWithDrawDialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    changeWithDrawDialog.dismiss();
                    // Sends usage code 01 for this card's number, and unbind(boolean, String,
                    // String) then reports the outcome under its 01 branch.
                    mPresenter.unbind(bean.getCardNo(), "01");
                }
            });
        }
        if (!changeWithDrawDialog.isShowing()) {
            changeWithDrawDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing any dialog still showing here keeps its window from outliving the destroyed
        // activity.
        if (changeWithDrawDialog != null && changeWithDrawDialog.isShowing()) {
            changeWithDrawDialog.dismiss();
        }
        if (openWithdrawDialog != null && openWithdrawDialog.isShowing()) {
            openWithdrawDialog.dismiss();
        }
        if (deleteCardDialog != null && deleteCardDialog.isShowing()) {
            deleteCardDialog.dismiss();
        }
    }
}
