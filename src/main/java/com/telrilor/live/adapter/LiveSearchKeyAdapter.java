/*
 * Shows search suggestions, rendering each one as HTML with the typed keyword coloured.
 */
package com.telrilor.live.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveSearchKey;

public class LiveSearchKeyAdapter extends BaseQuickAdapter<LiveSearchKey, BaseViewHolder> {
    private String keyword;

    public LiveSearchKeyAdapter() {
        super(R.layout.live_search_key_item_layout);
    }

    /**
     * The keyword must be set before rows bind, because convert passes it to String.replace and a
     * null value would throw there.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveSearchKey item) {
        // Every literal occurrence of the keyword is wrapped in an orange font tag, and the whole
        // string is then parsed by Html.fromHtml.
        holder.setText(R.id.text_tv, Html.fromHtml(String.format("<font>%s</font>",
                item.keyword.replace(this.keyword, String.format("<font color='#FD6800'>%s</font>", this.keyword)))));
    }
}
