/*
 * Shows a list of name and value pairs, putting each item's value in the data view and its name in
 * the label view.
 */
package com.telrilor.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveDataV2Bean;

public class LiveDataAdapter extends BaseQuickAdapter<LiveDataV2Bean.LiveDataListBean, BaseViewHolder> {

    public LiveDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveDataV2Bean.LiveDataListBean item) {
        helper.setText(R.id.data, item.getValue())
                .setText(R.id.label, item.getName());
    }
}
