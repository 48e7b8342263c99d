/*
 * Lists old cards one row each, showing only a masked card number.
 */
package com.telrilor.wallet.bank_card.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.wallet.R;
import com.telrilor.wallet.bank_card.bean.WalletOldCardBean;

import java.util.List;

public class WalletOldCardDetailsActionAdapter extends BaseQuickAdapter<WalletOldCardBean, BaseViewHolder> {
    public WalletOldCardDetailsActionAdapter(List<WalletOldCardBean> list) {
        super(R.layout.wallet_old_card_tips_action_item, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, WalletOldCardBean item) {

        // A null or empty number gives a blank row. Four or more characters keep only the last
        // four after the mask, so 6222001234 becomes **** **** **** 1234; a shorter number is
        // appended whole, e.g. 12 gives **** **** **** 12.
        String tempZhCn = item.getCardNo();
        if (TextUtils.isEmpty(tempZhCn)) {
            helper.setText(R.id.tv_action, "");
            return;
        }
        if (tempZhCn.length() >= 4) {
            tempZhCn = "**** **** **** " + tempZhCn.substring(tempZhCn.length() - 4);
        } else {
            tempZhCn = "**** **** **** " + tempZhCn;
        }
        helper.setText(R.id.tv_action, tempZhCn);
    }
}
