/*
 * Binds a list of WalletPayTypeBean items to rows of the wallet_pay_method_item layout, one row
 * per payment option. convert first picks the icon, title and sub-name by pay type code: "01"
 * shows a balance, "02" a bank name, and "03" a fixed add-card row. It then sets the right-hand
 * indicator, greys out rows whose item cannot be checked, and decides whether the sub-title line
 * shows a daily limit, a status message or nothing. The bShowLimit flag given at construction is
 * the only adapter state, and it only affects that last step.
 */
package com.telrilor.wallet.pay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.wallet.R;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;

import java.util.List;

public class PayMethodAdapter extends BaseQuickAdapter<WalletPayTypeBean,BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime; when true, checkable rows show their daily limit under the
     * name instead of an empty sub-title.
     */
    private boolean bShowLimit;

    public PayMethodAdapter(List<WalletPayTypeBean> bankBeans, boolean bShowLimit) {
        super(R.layout.wallet_pay_method_item, bankBeans);
        this.bShowLimit = bShowLimit;
    }

    /**
     * In BaseViewHolder, setGone's boolean is the visible flag: true shows the view and false sets
     * it GONE. A null item returns before any view is touched.
     */
    @Override
    protected void convert(BaseViewHolder helper, WalletPayTypeBean item) {
        if(item == null){
            return;
        }
        // The balance is a double joined into the text, so 12.5 shows as "(剩余¥12.5)" and 10 shows
        // as "(剩余¥10.0)".
        if("01".equals(item.getPayType())){
            double acBal = item.getAcBal();
            GlideUtil.loadCircle(mContext, item.getBankLogoUrl(), (ImageView) helper.getView(R.id.iv_icon));
            helper.setGone(R.id.tv_sub_name, true);
            helper.setText(R.id.tv_sub_name, "(剩余¥" + acBal + ")");
            helper.setText(R.id.tv_name, item.getBankName());
        }else if("02".equals(item.getPayType())){
            helper.setGone(R.id.tv_sub_name, false);
            GlideUtil.loadCircle(mContext, item.getBankLogoUrl(), (ImageView) helper.getView(R.id.iv_icon));
            helper.setText(R.id.tv_name, item.getShowBankName());
        }else if("03".equals(item.getPayType())){
            helper.setImageResource(R.id.iv_icon, R.drawable.wallet_icon_add_bank);
            helper.setGone(R.id.tv_sub_name, false);
            helper.setText(R.id.tv_name, "添加银行卡");
        }
        // The add-card row always gets a next arrow whatever isChecked says; other rows show a
        // selected or default checkbox.
        if("03".equals(item.getPayType())){
            helper.setImageResource(R.id.iv_check, R.drawable.wallet_icon_right_next);
        }else if(item.isChecked()){
            helper.setImageResource(R.id.iv_check, R.drawable.wallet_icon_checkbox_selected);
        }else{
            helper.setImageResource(R.id.iv_check, R.drawable.wallet_icon_checkbox_default);
        }

        // Non-checkable rows get grey text on all three labels and a 0.4-alpha icon; both branches
        // set every view so a reused row never keeps the other state.
        if(item.isCanCheck()){
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.base_000000));
            helper.setTextColor(R.id.tv_sub_name, mContext.getResources().getColor(R.color.base_000000));
            helper.setTextColor(R.id.tv_sub_title, mContext.getResources().getColor(R.color.c666666));
            helper.getView(R.id.iv_icon).setAlpha(1.0f);
        }else{
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.ccccccc));
            helper.setTextColor(R.id.tv_sub_name, mContext.getResources().getColor(R.color.ccccccc));
            helper.setTextColor(R.id.tv_sub_title, mContext.getResources().getColor(R.color.ccccccc));
            helper.getView(R.id.iv_icon).setAlpha(0.4f);
        }

        //是否显示下面的提示信息
        if("03".equals(item.getPayType())){
            // The early return keeps the add-card row out of the limit and status logic below.
            helper.setGone(R.id.tv_sub_title, false);
            return;
        }

        // With bShowLimit, checkable rows show getScsdHigh as the daily limit, hidden when empty;
        // non-checkable rows in either mode show getStatusMsg, hidden when empty; checkable rows
        // without bShowLimit hide the line. The text is set even when the view is hidden.
        if (bShowLimit && item.isCanCheck()) {
            //展示限额
            helper.setGone(R.id.tv_sub_title, !TextUtils.isEmpty(item.getScsdHigh()));
            helper.setText(R.id.tv_sub_title, "单日交易限额 ¥"+item.getScsdHigh());
        } else if (bShowLimit && !item.isCanCheck()) {
            //展示敦促
            helper.setGone(R.id.tv_sub_title, !TextUtils.isEmpty(item.getStatusMsg()));
            helper.setText(R.id.tv_sub_title, item.getStatusMsg());
        } else if (!bShowLimit && item.isCanCheck()) {
            //什么也不展示
            helper.setGone(R.id.tv_sub_title, false);
        } else if (!bShowLimit && !item.isCanCheck()) {
            //敦促
            helper.setGone(R.id.tv_sub_title, !TextUtils.isEmpty(item.getStatusMsg()));
            helper.setText(R.id.tv_sub_title, item.getStatusMsg());
        }
    }
}
