/*
 * Renders point and bean change records as rows showing the action name, the time and a signed
 * balance change.
 */
package com.telrilor.user.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.user.R;
import com.telrilor.user.bean.WalletyBeanAndPointBean;

import java.util.List;

/**
 * user_item_wallet_point_ybean
 */
public class WalletPointAndyBeanListAdapter extends BaseQuickAdapter<WalletyBeanAndPointBean.DataBean, BaseViewHolder> {

    public WalletPointAndyBeanListAdapter(int layoutResId, List<WalletyBeanAndPointBean.DataBean> data) {
        super(layoutResId, data);
    }

    public WalletPointAndyBeanListAdapter(List<WalletyBeanAndPointBean.DataBean> data) {
        this(R.layout.user_item_wallet_point_ybean, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletyBeanAndPointBean.DataBean item) {
        if (item == null)
            return;
        TextView tvTitle= (TextView) helper.getView(R.id.tv_title);
        TextView tvTime= (TextView) helper.getView(R.id.tv_time);
        TextView tvChange=(TextView) helper.getView(R.id.tv_change);

        // A null or empty name or time string shows as blank rather than as the text "null".
        tvTitle.setText(TextUtils.isEmpty(item.actionTypeName) ?"" : item.actionTypeName  );
        tvTime.setText(TextUtils.isEmpty(item.createTimeStr) ?"" : item.createTimeStr  );
        // actionType 1 marks an increase and gets "+"; every other type gets "-". For example,
        // balance 50 with actionType 2 shows "-50". The sign is added in front of the balance
        // without checking the balance's own sign.
        if (item.actionType == 1) {
            tvChange.setText("+" +item.balance);
        } else {
            tvChange.setText("-" +item.balance);

        }

    }

}
