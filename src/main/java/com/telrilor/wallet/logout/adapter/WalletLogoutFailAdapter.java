/*
 * Lists the reasons the wallet can't be closed yet, one text row each.
 */
package com.telrilor.wallet.logout.adapter;

import android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WalletLogoutFailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WalletLogoutFailAdapter(List<String> data) {
        super(R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text1, item);
    }
}
