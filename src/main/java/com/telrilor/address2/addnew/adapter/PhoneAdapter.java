/*
 * Lists plain phone-number strings in rows whose layout also has a name field.
 */
package com.telrilor.address2.addnew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;

public class PhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PhoneAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Passing false to setGone collapses the name view; the leading spaces indent the number.
        helper.setGone(R.id.tvName, false).setText(R.id.tvPhone, "   " + item);
    }
}
