/*
 * Lists search-history strings, one per row, from the list given to the constructor.
 */
package com.telrilor.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;

import java.util.List;

public class LiveSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LiveSearchHistoryAdapter(List<String> data) {
        super(R.layout.live_search_history_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Terms longer than 10 chars are cut to their first 10; a 12-char term shows only its
        // first 10.
        holder.setText(R.id.textView,item.length()>10?item.substring(0,10):item);
    }
}
