/*
 * Binds card record beans into rows showing the record time, the payment name and a balance
 * prefixed with "+", writing each value through the holder's setText by view id.
 */
package com.telrilor.user.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.user.R;
import com.telrilor.user.bean.MineWalletYcardRecordBean;

import java.util.List;

/**
 * user_item_wallet_ycard_record
 */
public class WalletYCardRecordListAdapter extends BaseQuickAdapter<MineWalletYcardRecordBean.RecordBean, BaseViewHolder> {

    public WalletYCardRecordListAdapter(int layoutResId, List<MineWalletYcardRecordBean.RecordBean> data) {
        super(layoutResId, data);
    }

    public WalletYCardRecordListAdapter(List<MineWalletYcardRecordBean.RecordBean> data) {
        this(R.layout.user_item_wallet_ycard_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineWalletYcardRecordBean.RecordBean item) {
        if (item == null)
            return;
        // Null or empty time and name strings become blank text, so "null" never appears in those
        // two fields.
        helper.setText(R.id.tv_record_time,TextUtils.isEmpty(item.recordTimeStr) ?"" : item.recordTimeStr) ;
        helper.setText(R.id.tv_pay_name,TextUtils.isEmpty(item.payName) ?"" : item.payName) ;
        // The "+" is added without checking the balance's sign. For example, 20 shows as "+20",
        // but -5 would show as "+-5".
        helper.setText(R.id.tv_balance,"+"+item.balance) ;

    }

}
