/*
 * Shows the jinGangV5 promotion products of a Home6TopDataBean in a grid through KingNew9Adapter.
 * bindViewHolder returns at once for a null list and does nothing for an empty one. Otherwise it
 * reuses the adapter when the item count is unchanged, and creates a new one when it differs. In
 * both cases it sets a GridLayoutManager and passes the bound position on as the floor position.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.bean.floor.PromotionProduct;
import com.telrilor.home6.top.adapter.KingNew9Adapter;

import java.util.List;

/**
 * 活动模块
 */
public class KingNew5ViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> {

    public RecyclerView rl_channel_root;
    /**
     * Survives across binds; replaced only when the product count changes.
     */
    private KingNew9Adapter mChannelAdapter;
    private Context context;

    public KingNew5ViewHolder(Context context, ViewGroup group) {
        super(group, R.layout.home9_top_king_2);
        this.context = context;
        rl_channel_root = itemView.findViewById(R.id.rl_channel_root);
        rl_channel_root.setNestedScrollingEnabled(false);
        rl_channel_root.setFocusableInTouchMode(false);
        rl_channel_root.requestFocus();
    }

    @Override
    public void bindViewHolder(int position, final Home6TopDataBean data) {
        super.bindViewHolder(position, data);
        try {
            final List<PromotionProduct> promotion = data.jinGangV5;
            if (promotion == null) {
                return;
            }
            if (!isItemEmpty(promotion)) {
                int colum = getColum(promotion.size());
                // The floor position is set on every bind, even when the adapter is reused, so it
                // follows the holder's current position.
                if (mChannelAdapter != null && promotion.size() == mChannelAdapter.getData().size()) {
                    rl_channel_root.setLayoutManager(new GridLayoutManager(context, colum));
                    mChannelAdapter.setFloorPosition(position);
                    mChannelAdapter.setNewData(promotion);
                } else {
                    mChannelAdapter = new KingNew9Adapter(promotion);
                    rl_channel_root.setLayoutManager(new GridLayoutManager(context, colum));
                    mChannelAdapter.setFloorPosition(position);
                    rl_channel_root.setAdapter(mChannelAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Columns never exceed 5: 3 items give 3 columns, and 7 give 5 columns over two rows. A 0
     * never arrives here, because empty lists stop earlier and GridLayoutManager rejects a span
     * count below 1.
     */
    private int getColum(int size) {
        return Math.min(size, 5);
    }

}
