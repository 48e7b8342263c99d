/*
 * Feeds TopBean rows to a multi-type RecyclerView adapter. Each bean's getItemType picks one of
 * three row kinds, and the holder is built with the current title pair. convert then hands the
 * bean to the holder's bind and gives the holder the add-to-cart listener.
 */
package com.telrilor.activity.top.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.activity.R;
import com.telrilor.activity.top.OnTopAddCartListener;
import com.telrilor.activity.top.beans.TopBean;
import com.telrilor.activity.top.beans.TopType;
import com.telrilor.activity.top.viewholder.BasePanViewHolder;
import com.telrilor.activity.top.viewholder.TopViewHolder;
import com.telrilor.activity.top.viewholder.TopViewHolderEmpty;

import java.util.List;

public class TopAdapter extends BaseMultiItemQuickAdapter<TopBean, BasePanViewHolder> {
    /**
     * Read again on every convert, so a listener set after rows exist reaches each holder the next
     * time it is bound.
     */
    public OnTopAddCartListener onTopAddCartListener;
    private String title;
    private String titleTOPSubtitle;

    public TopAdapter(List<TopBean> data) {
        super(data);
    }

    /**
     * Holders copy this pair only when they are created, so it must be set before the list is
     * shown; holders that already exist keep the old pair.
     */
    public void setTitle(String title, String titleTOPSubtitle) {
        this.title = title;
        this.titleTOPSubtitle = titleTOPSubtitle;
    }

    @Override
    protected BasePanViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BasePanViewHolder viewHolder = null;
        // Placeholder and footer rows share TopViewHolderEmpty with different layouts; only
        // product rows get TopViewHolder, which also needs mContext.
        switch (viewType) {

            case TopType.TOP_empty:
                viewHolder = new TopViewHolderEmpty(LayoutInflater.from(mContext).inflate(R.layout.activity_top_item_virtual, parent, false), this);
                break;
            case TopType.TOP_bottom:
                viewHolder = new TopViewHolderEmpty(LayoutInflater.from(mContext).inflate(R.layout.activity_panic_item_footer, parent, false), this);
                break;
            case TopType.TOP_product:
                viewHolder = new TopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_top_started_item, parent, false), this, mContext);
                break;
        }
        viewHolder.setTitle(title, titleTOPSubtitle);
        return viewHolder;
    }

    @Override
    protected void convert(BasePanViewHolder helper, TopBean item) {
        if (helper == null) {
            return;
        }
        // Assigned before bind, so it is in place for taps even if bind fails; the click
        // handlers read this field only when a tap happens.
        helper.onTopAddCartListener = onTopAddCartListener;
        try {
            helper.bind(item);

        } catch (Exception e) {
            Log.e("TopAdapter", "bind failed", e);
        }

    }
}
