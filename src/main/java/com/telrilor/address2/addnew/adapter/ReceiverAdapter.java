/*
 * Shows each consignee as a possibly shortened name, then a comma and the phone number.
 */
package com.telrilor.address2.addnew.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;
import com.telrilor.address.bean.ConsigneesBean;

public class ReceiverAdapter extends BaseQuickAdapter<ConsigneesBean, BaseViewHolder> {
    public ReceiverAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsigneesBean item) {
        if (item == null) {
            return;
        }
        try {
            String name = item.getConsignee();
            // Names over four characters are cut to four plus an ellipsis, so "Alexander" becomes
            // "Alex..."; empty or null names pass through unchanged.
            if (!TextUtils.isEmpty(name) && name.length() > 4) {
                name = name.substring(0, 4) + "...";
            }
            // A full-width comma joins the phone to the name.
            helper.setText(R.id.tvName, name).setText(R.id.tvPhone, "，" + item.getPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
