/*
 * Shows each string of a list as text in a redemption row. A null entry returns before any
 * binding, so its row keeps whatever text it showed before.
 */
package com.telrilor.user.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.user.R;

import java.util.List;

/**
 * user_item_wallet_redemption
 */
public class WalletRedeMptionListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WalletRedeMptionListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public WalletRedeMptionListAdapter(List<String> data) {
        this(R.layout.user_item_wallet_redemption, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null)
            return;
        TextView tvContent= (TextView) helper.getView(R.id.tv_content);
        // Concatenating with "" produces a String from the item before it is set on the TextView.
        tvContent.setText(""+item);

    }

}
