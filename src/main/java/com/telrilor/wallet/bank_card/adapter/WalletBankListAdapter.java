/*
 * Binds each bound card to a list row: the bank name and masked number with line breaks removed, a
 * type label, the bank logo, an optional background image, and two tags whose visibility follows
 * the card-usage code. An exception while binding a row is caught and printed, so that row may be
 * only partly filled.
 */
package com.telrilor.wallet.bank_card.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.wallet.R;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;

import java.util.ArrayList;

public class WalletBankListAdapter extends BaseQuickAdapter<WalletBankCardListBean, BaseViewHolder> {
    public WalletBankListAdapter(ArrayList<WalletBankCardListBean> data) {
        super(R.layout.wallet_item_banklist,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletBankCardListBean item) {
        try {
        // Concatenating "" with replaceStr means a null name shows as an empty string.
        helper.setText(R.id.tv_card_name,""+replaceStr(item.getBankName()));
        ((TextView) helper.getView(R.id.tv_card_name)).getPaint().setFakeBoldText(true);
        helper.setText(R.id.tv_card_num,""+replaceStr(item.getMaskSortCard()));
        // Only the exact string DEBIT gives the savings-card label; any other or null type shows
        // the credit-card label.
        if ("DEBIT".equals(item.getCardType())){
            helper.setText(R.id.tv_card_type,"储蓄卡");
        }else {
            helper.setText(R.id.tv_card_type,"信用卡");
        }


        GlideUtil.load(mContext, item.getBankLogoUrl(), (ImageView) helper.getView(R.id.iv_icon));

        // 背景缓存处理
        if (!TextUtils.isEmpty(item.getBgUrl())){
            GlideUtil.loadNoReplace(mContext, item.getBgUrl(), (ImageView) helper.getView(R.id.riv_bg));
        }

        // setGone's boolean is true to show the view: 00 shows only tag2, 01 only tag1, 02 both,
        // and any other or null value neither.
        if ("00".equals(item.getCardUsage())) {
            helper.setGone(R.id.tv_tag1, false);
            helper.setGone(R.id.tv_tag2, true);
        } else if ("01".equals(item.getCardUsage())) {
            helper.setGone(R.id.tv_tag1, true);
            helper.setGone(R.id.tv_tag2, false);
        } else if ("02".equals(item.getCardUsage())) {
            helper.setGone(R.id.tv_tag1, true);
            helper.setGone(R.id.tv_tag2, true);
        }else {
            helper.setGone(R.id.tv_tag1, false);
            helper.setGone(R.id.tv_tag2, false);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for null or empty input, otherwise the text with every carriage return and
     * newline removed, e.g. "Bank\r\n" becomes "Bank".
     */
    public static String replaceStr(String str){
        String empty="";
        if (!TextUtils.isEmpty(str)) {
            if (str.contains("\r")){
                str = str.replace("\r","");
            }
            if (str.contains("\n")){
                str = str.replace("\n","");
            }
            return str;
        }
        return empty;
    }
}
