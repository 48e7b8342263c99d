/*
 * Builds the icon grid floor from srcData.jinGangV6, rebuilding it from scratch on every bind
 * inside fl_container. bindViewHolder chooses the layout mode from the column count. With 5 or
 * fewer columns every cell takes an equal weighted share of the full width. With more columns each
 * cell gets a fixed width, and the rows sit inside a HorizontalScrollView. buildRows makes one
 * horizontal row per RowsItem, pads short rows with invisible placeholder cells and passes real
 * cells to bindItemData, which sets the text, color and image and the click that routes and
 * reports.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrilor.home4.R;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.bean.floor.IconsItem;
import com.telrilor.home6.bean.floor.JingGangV6;
import com.telrilor.home6.bean.floor.RowsItem;
import com.telrilor.home6.utils.HomeGIOUtils;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundConstraintLayout;

import java.util.List;

public class KingNew6ViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> {

    /**
     * Rounded card around the grid; its corner radius and top margin are reapplied on every bind.
     */
    public RoundConstraintLayout categorize_roundConstraintLayout;
    private Context context;
    /**
     * Host for the generated grid; emptied and refilled on each bind.
     */
    public FrameLayout flContainer;

    public KingNew6ViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.home6_top_jingang_v6);
        this.context = context;
        categorize_roundConstraintLayout = itemView.findViewById(R.id.categorize_roundConstraintLayout);
        flContainer = itemView.findViewById(R.id.fl_container);
    }

    @Override
    public void bindViewHolder(int position, final Home6TopDataBean srcData) {
        super.bindViewHolder(position, srcData);
        try {

            JingGangV6 jinGangV6 = srcData.jinGangV6;
            // Returning here leaves whatever flContainer already holds in place.
            if (jinGangV6 == null || jinGangV6.getRows() == null || jinGangV6.getRows().isEmpty()) {
                return;
            }

            // cols defaults to 5 when unset. It sets both the layout mode and the slot count per
            // row, while the number of rows comes only from the rows list.
            int cols = jinGangV6.getCols() != null ? jinGangV6.getCols() : 5;
            int rowCount = jinGangV6.getRows().size();

            // The cast requires the card's parent to supply MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) categorize_roundConstraintLayout.getLayoutParams();
            categorize_roundConstraintLayout.setRadius(DensityUtils.dip2px(context,8.f));
            layoutParams.topMargin = DensityUtils.dip2px(context, 8.f);
            categorize_roundConstraintLayout.setLayoutParams(layoutParams);

            // The grid is rebuilt on every bind, so old children must be removed first or new rows
            // would stack under the previous ones.
            flContainer.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(context);
            int marginTopPx = DensityUtils.dip2px(context, 12.f);

            LinearLayout contentContainer = new LinearLayout(context);
            contentContainer.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            contentContainer.setLayoutParams(contentParams);

            // For example cols = 4 gives the weighted full-width layout, and cols = 7 gives the
            // scrolling layout.
            if (cols <= 5) {
                // A fixedItemW of 0 tells buildRows to use weight 1 per cell instead of a fixed
                // width.
                buildRows(contentContainer, jinGangV6, cols, rowCount, 0, marginTopPx, inflater);
                int paddingPx = DensityUtils.dip2px(context, 8.f);
                contentContainer.setPadding(paddingPx, 0, paddingPx, 0);
                flContainer.addView(contentContainer);
            } else {
                // 列数超过5时横向滚动，每屏约显示5.2个
                int fixedItemW = (int) (getUsableWidth() / 5.2f);

                HorizontalScrollView hsv = new HorizontalScrollView(context);
                hsv.setHorizontalScrollBarEnabled(false);
                hsv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                FrameLayout.LayoutParams hsvParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                hsv.setLayoutParams(hsvParams);

                FrameLayout.LayoutParams wrapContentParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // The container wraps its content, so its width becomes the sum of the fixed
                // cells, which is the span the scroll view scrolls over.
                contentContainer.setLayoutParams(wrapContentParams);
                // Clears the padding of the container, because in this mode the 8dp side padding
                // goes on the scroll view.
                contentContainer.setPadding(0, 0, 0, 0);

                buildRows(contentContainer, jinGangV6, cols, rowCount, fixedItemW, marginTopPx, inflater);

                hsv.addView(contentContainer);
                
                int paddingPx = DensityUtils.dip2px(context, 8.f);
                hsv.setPadding(paddingPx, 0, paddingPx, 0);
                // Without this the cells would be clipped at the padding edge while scrolling,
                // instead of drawing through it.
                hsv.setClipToPadding(false);

                flContainer.addView(hsv);
            }

        } catch (Exception e) {
            // Any failure during the build is only printed, so the floor keeps whatever part was
            // already added.
            e.printStackTrace();
        }
    }


    /**
     * Appends one row per non-null RowsItem to contentContainer. When fixedItemW > 0 each cell
     * gets that width; otherwise each cell gets width 0 with weight 1.
     */
    private void buildRows(LinearLayout contentContainer,
                           JingGangV6 jinGang,
                           int cols,
                           int rowCount,
                           int fixedItemW,
                           int marginTopPx,
                           LayoutInflater inflater) {
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            RowsItem rowsItem = jinGang.getRows().get(rowIndex);
            // Skipped rows add no view and no spacing, but rowIndex still advances, so later rows
            // keep their global indexes.
            if (rowsItem == null || rowsItem.getIcons() == null) {
                continue;
            }

            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            List<IconsItem> icons = rowsItem.getIcons();

            for (int iconIndex = 0; iconIndex < icons.size(); iconIndex++) {
                IconsItem iconsItem = icons.get(iconIndex);
                // Passing rowLayout with attachToRoot false makes the inflater generate
                // LinearLayout.LayoutParams, which the cast below relies on; the view is added
                // explicitly later.
                View itemView = inflater.inflate(R.layout.home6_item_categorize, rowLayout, false);

                if (fixedItemW > 0) {
                    LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    itemParams.width = fixedItemW;
                    itemView.setLayoutParams(itemParams);
                } else {
                    // Equal weights split the row width evenly between the real cells and the
                    // placeholders.
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    itemView.setLayoutParams(itemParams);
                }

                // Derived from the configured column count, not the actual row sizes. For example,
                // cols 5, row 1, icon 2 gives 7, which is reported as position 8 on click.
                int globalIndex = rowIndex * cols + iconIndex;
                bindItemData(itemView, iconsItem, globalIndex);
                rowLayout.addView(itemView);
            }

            // 不足一行的用不可见占位补齐
            int emptySlots = cols - icons.size();

            // For example cols 5 with 3 icons adds 2 placeholders, so the cells stay as wide as in
            // a full row. If a row has more icons than cols, emptySlots is negative and nothing is
            // added.
            for (int i = 0; i < emptySlots; i++) {
                View emptyView = inflater.inflate(R.layout.home6_item_categorize, rowLayout, false);

                if (fixedItemW > 0) {
                    LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
                    itemParams.width = fixedItemW;
                    emptyView.setLayoutParams(itemParams);
                } else {
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    emptyView.setLayoutParams(itemParams);
                }

                ImageView tvImg = emptyView.findViewById(R.id.iv_img);
                TextView tv = emptyView.findViewById(R.id.tv);
                // INVISIBLE rather than GONE, so the placeholder still takes its slot.
                tvImg.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.INVISIBLE);
                // Placeholders never respond to taps.
                emptyView.findViewById(R.id.ll_root).setOnClickListener(null);
                rowLayout.addView(emptyView);
            }

            LinearLayout.LayoutParams rowParams;
            // In fixed mode the row wraps its cells so it can be wider than the screen; in
            // weighted mode it matches the parent so the weights divide the container width.
            if (fixedItemW > 0) {
                rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            } else {
                rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }
            // The 12dp gap goes only between rows, never above the first one.
            if (rowIndex > 0) {
                rowParams.topMargin = marginTopPx;
            }
            rowLayout.setLayoutParams(rowParams);

            contentContainer.addView(rowLayout);
        }
    }


    /**
     * Fills one cell from an IconsItem; globalIndex is used only for the click report.
     */
    private void bindItemData(View itemView, IconsItem icon, int globalIndex) {
        try {
            TextView tvName = itemView.findViewById(R.id.tv);
            ImageView ivImg = itemView.findViewById(R.id.iv_img);

            // A null icon leaves a cell with empty text, the inflated image and no click listener.
            if (icon == null) {
                tvName.setText("");
                return;
            }

            tvName.setText(icon.getName());
            if (!TextUtils.isEmpty(icon.getTitleColor())) {
                // A configured color string is parsed by ColorUtils with c666666 passed as the
                // fallback; with no string the text uses c666666 directly.
                tvName.setTextColor(ColorUtils.getColorByStr(icon.getTitleColor(), R.color.c666666));
            } else {
                tvName.setTextColor(ContextCompat.getColor(context, R.color.c666666));
            }

            GlideUtil.load(context, icon.getPicUrl(), ivImg);

            // The lambda captures icon and globalIndex, so each cell reports its own values.
            itemView.findViewById(R.id.ll_root).setOnClickListener(v -> {
                try {
                    // Taps on an icon without a link do nothing; with a link the app routes first,
                    // then reports the 1-based position, the link and the name.
                    if (!TextUtils.isEmpty(icon.getLinkUrl())) {
                        JumpUtils.toActivity(icon.getLinkUrl());
                        HomeGIOUtils.gioCategorizeClick(String.valueOf((globalIndex + 1)), icon.getLinkUrl(), icon.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen width minus 14dp padding and 8dp margin on each side. For example 1080 - 84 - 48 =
     * 948 px at density 3.
     */
    private int getUsableWidth() {
        int screenWidth = RunningEnv.getWindowWidth(context);
        int paddingHorizontal = DensityUtils.dip2px(context, 14.f) * 2;
        int marginHorizontal = DensityUtils.dip2px(context, 8.f) * 2;
        return screenWidth - paddingHorizontal - marginHorizontal;
    }

}
