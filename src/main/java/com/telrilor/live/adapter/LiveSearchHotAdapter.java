/*
 * Shows hot live rooms as a ranked list, with a title, a rank number, a product-count line and a
 * home cover image.
 */
package com.telrilor.live.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveHotBean;

public class LiveSearchHotAdapter extends BaseQuickAdapter<LiveHotBean, BaseViewHolder> {

    public LiveSearchHotAdapter() {
        super(R.layout.live_search_hot_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveHotBean item) {
        holder.setText(R.id.title_text, item.getTitle());
        // The rank is the adapter position plus one, so the first row shows "1"; any header views
        // shift the numbering.
        holder.setText(R.id.position_tv, String.valueOf(holder.getAdapterPosition() + 1));
        // An empty or null product count prints as 0, so the line reads "0个好物推荐".
        holder.setText(R.id.sub_text, String.format("%s个好物推荐", TextUtils.isEmpty(item.getProductNum()) ? 0 : item.getProductNum()));
        GlideUtil.load(holder.itemView.getContext(), item.getHomeCover(), ((ImageView) holder.getView(R.id.image_iv)));
    }
}
