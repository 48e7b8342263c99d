/*
 * Lists navigation map choices in one rounded card. The first and last rows get top or bottom
 * rounded backgrounds, and the divider is hidden under the last row.
 */
package com.telrilor.library.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.map.NavigateMap;

public class MapSelectListAdapter extends BaseQuickAdapter<NavigateMap, BaseViewHolder> {

    public MapSelectListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, NavigateMap item) {
        if (item == null) {
            return;
        }
        try {
            holder.setText(R.id.tvMapName, item.getMapName());

            // A single row gets the fully rounded shape and no divider.
            if (mData != null && mData.size() == 1) {
                holder.setBackgroundRes(R.id.linerMap, R.drawable.shape_white_10)
                        .setGone(R.id.view, false);
            } else {
                // For three rows, row 0 takes the top shape with a divider, row 1 the plain shape
                // with a divider, and row 2 the bottom shape without one.
                if (holder.getAdapterPosition() == 0) {
                    holder.setBackgroundRes(R.id.linerMap, R.drawable.lib_map_top_shape_white_10)
                            .setGone(R.id.view, true);
                } else if (mData != null && holder.getAdapterPosition() == mData.size() - 1) {
                    holder.setBackgroundRes(R.id.linerMap, R.drawable.lib_map_bottom_shape_white_10)
                            .setGone(R.id.view, false);
                } else {
                    holder.setBackgroundRes(R.id.linerMap, R.drawable.lib_map_shape_white)
                            .setGone(R.id.view, true);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
