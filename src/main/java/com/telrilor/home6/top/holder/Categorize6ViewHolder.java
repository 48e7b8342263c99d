/*
 * Shows the categorize pictures of a Home6TopDataBean as a grid inside a rounded container. The
 * constructor finds the views, turns off nested scrolling on the grid, and computes several pixel
 * sizes. bindViewHolder first sets the container's corner radius and top margin from
 * isCategorizeTop. For a non-empty list it then either swaps the data into the existing
 * Categorize6Adapter, when the item count is unchanged, or installs a new adapter with a spacing
 * decoration. The column count is 4 for up to four items and 5 otherwise.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.top.adapter.Categorize6Adapter;
import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.widget.RoundConstraintLayout;

import java.util.List;

/**
 * 商品分类
 */
public class Categorize6ViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> {

    public RecyclerView rl_channel_root;
    public RoundConstraintLayout categorize_roundConstraintLayout;
    /**
     * Kept across binds so a list of the same length only has its data replaced.
     */
    private Categorize6Adapter mChannelAdapter;
    private Context context;
    private final int width;
    private final int height;
    private int fWidth;
    private int fHeight;
    private int fHeight2;

    public Categorize6ViewHolder(Context context, ViewGroup group) {
        super(group, R.layout.home5_top_categorize);
        this.context = context;
        categorize_roundConstraintLayout = itemView.findViewById(R.id.categorize_roundConstraintLayout);
        rl_channel_root = itemView.findViewById(R.id.rl_channel_root);
        rl_channel_root.setNestedScrollingEnabled(false);
        rl_channel_root.setFocusableInTouchMode(false);
        rl_channel_root.requestFocus();
        width = DensityUtils.dip2px(context, 48);
        height = DensityUtils.dip2px(context, 48);
        fWidth = DensityUtils.dip2px(context, 32);
        // Derived from the 48 dp height, not converted separately. At a density of 3 it is 144 px
        // times 2.8, which is 403.2, truncated to 403.
        fHeight = (int) (height * 2.8);
        fHeight2 = DensityUtils.dip2px(context, 76);
    }

    @Override
    public void bindViewHolder(int position, final Home6TopDataBean data) {
        super.bindViewHolder(position, data);
        try {
            final List<PicBean> categorize = data.categorize;
            RecyclerView.LayoutParams linearLayoutParams = (RecyclerView.LayoutParams) categorize_roundConstraintLayout.getLayoutParams();
            // Top placement gives an 8 dp radius, with 3 as the second argument, and an 8 dp top
            // margin. Otherwise both are 0.
            if (data.isCategorizeTop) {
                categorize_roundConstraintLayout.setRadius(DensityUtils.dip2px(context, 8), 3);
                linearLayoutParams.topMargin = DensityUtils.dip2px(context, 8);
            } else {
                categorize_roundConstraintLayout.setRadius(DensityUtils.dip2px(context, 0));
                linearLayoutParams.topMargin = DensityUtils.dip2px(context, 0);
            }
            categorize_roundConstraintLayout.setLayoutParams(linearLayoutParams);
            // When isItemEmpty reports the list empty, the grid keeps its earlier adapter and
            // data.
            if (!isItemEmpty(categorize)) {
                int colum = getColum(categorize.size());
                // Same item count means the same column count, so only a fresh GridLayoutManager
                // and the new data are applied, and no further decoration is added.
                if (mChannelAdapter != null && categorize.size() == mChannelAdapter.getData().size()) {
                    rl_channel_root.setLayoutManager(new GridLayoutManager(context, colum));
                    mChannelAdapter.setNewData(categorize);
                } else {
                    mChannelAdapter = new Categorize6Adapter(categorize);
                    while (rl_channel_root.getItemDecorationCount() > 0) {
                        rl_channel_root.removeItemDecorationAt(0);
                    }
                    // The spacing of 5.5 dp uses the same column count as the layout manager.
                    rl_channel_root.addItemDecoration(new GridSpacingItemDecoration(colum, DensityUtils.dip2px(context, 5.5f), false));
                    rl_channel_root.setLayoutManager(new GridLayoutManager(context, colum));
                    rl_channel_root.setAdapter(mChannelAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 to 4 items give 4 columns, so 3 items leave one empty cell. 5 or more give 5 columns, so 8
     * items fill one row and three cells of a second.
     */
    private int getColum(int size) {
        return size <= 4 ? 4 : 5;
    }


}
