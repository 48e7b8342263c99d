/*
 * Binds each WalletTextBean of the no-password-pay risk list to a row of
 * wallet_no_pwd_pay_comfirm_item, showing its title and, as the message, its content.
 */
package com.telrilor.wallet.setting.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.bean.WalletTextBean;

import java.util.List;

/**
 * @des 免密支付风险提示适配器
 */
public class WalletNoPwdPayPopAdapter extends BaseQuickAdapter<WalletTextBean, BaseViewHolder> {
    public WalletNoPwdPayPopAdapter(List<WalletTextBean> data) {
        super(R.layout.wallet_no_pwd_pay_comfirm_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletTextBean walletTextBean) {
        if(walletTextBean == null){
            return;
        }
        helper.setText(R.id.tv_title, walletTextBean.getTitle());
        String vipPrice = walletTextBean.getContent();
        // The content uses "-n" as a line break, and all spaces are dropped, so "a -nb c" becomes
        // "a\nbc". Empty content leaves the message view as it was.
        if (!TextUtils.isEmpty(vipPrice)) {
            vipPrice =  vipPrice.replace("-n","\n").replace(" ","");
            helper.setText(R.id.message, vipPrice);
        }

    }
}
