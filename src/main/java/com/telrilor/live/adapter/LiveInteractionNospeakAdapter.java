/*
 * Lists people with an avatar and a name, and exposes a remove button on each row through
 * BaseQuickAdapter's child-click listener, which handles the actual removal.
 */
package com.telrilor.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveEstoppelBean;

public class LiveInteractionNospeakAdapter extends BaseQuickAdapter<LiveEstoppelBean, BaseViewHolder> {

    public LiveInteractionNospeakAdapter() {
        super(R.layout.live_interaction_nospeak_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveEstoppelBean item) {
        GlideUtil.load(helper.itemView.getContext(), item.pic, (ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_text, item.name);
        // The remove tap is passed to the adapter's OnItemChildClickListener together with the row
        // position.
        helper.addOnClickListener(R.id.remove_tv);
    }
}
