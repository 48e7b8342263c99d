/*
 * Binds one store row of the search result list: store image, name, distance, opening hours and
 * closed marker, a nested three-column grid of up to three products, a wrapping row of promotion
 * tags, and a corner label icon. The promotion row can be expanded or collapsed, and that choice
 * is stored on the StoreListDTO itself, so it survives scrolling. The nested grid gets a new
 * CloudStoreListAdapter on every bind. A single spacing decoration is shared across all rows.
 * Exceptions during binding are caught and printed.
 */
package com.telrilor.search2.searchResult.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration;
import com.telrilor.library.search.bean.StoreListDTO;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.MyQMUIFloatLayout;
import com.telrilor.library.view.widget.NoInterceptRecyclerView;
import com.telrilor.search2.R;

import java.util.List;

/**
 * 搜索结果页 - 云店Adapter
 */
public class CloudStoreSearchAdapter extends BaseQuickAdapter<StoreListDTO, BaseViewHolder> {

    /**
     * Shared by every row this adapter binds. It is created on the first bind and then reused, so
     * later removal by reference matches the instance that was added.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    public CloudStoreSearchAdapter(List<StoreListDTO> list) {
        super(R.layout.cloud_store_serch_item_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreListDTO dto) {
        if (dto == null) {
            return;
        }

        try {

            if (!TextUtils.isEmpty(dto.getStoreImageUrl())) {
                GlideUtil.load(mContext, dto.getStoreImageUrl(), (ImageView) holder.getView(R.id.rv_icon));
            } else {
                holder.setImageDrawable(R.id.rv_icon, null);
            }

            // Missing name, distance or hours are set to empty text, so a recycled row never keeps
            // the previous store's values. The closed marker is visible only when business status
            // is 0; otherwise it is made INVISIBLE and still keeps its space.
            holder.setText(R.id.store_name, !TextUtils.isEmpty(dto.getStoreName()) ? dto.getStoreName() : "")
                    .setText(R.id.shop_distance_text, !TextUtils.isEmpty(dto.getDistance()) ? dto.getDistance() : "")
                    .setText(R.id.store_open_time, !TextUtils.isEmpty(dto.getBusinessTimeStr()) ? dto.getBusinessTimeStr() : "")
                    .setVisible(R.id.store_status_disable, dto.getBusinessStatus() == 0);

            /**
             * 商品列表
             */
            NoInterceptRecyclerView mRecyclerView = holder.getView(R.id.mRecyclerView);

            if (gridSpacingItemDecoration == null) {
                gridSpacingItemDecoration = new GridSpacingItemDecoration(3, DensityUtils.dip2px(mContext, 8), false);
            }
            // Removing before adding stops a recycled nested list from holding the same decoration
            // twice, which would apply its offsets again on each bind.
            mRecyclerView.removeItemDecoration(gridSpacingItemDecoration);
            mRecyclerView.addItemDecoration(gridSpacingItemDecoration);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // A new child adapter and layout manager are attached on each bind, so the grid never
            // shows another store's products.
            CloudStoreListAdapter mAdapter = new CloudStoreListAdapter(R.layout.search2_store_item);
            mRecyclerView.setAdapter(mAdapter);

            // Shows at most three products. A list of 5 becomes subList(0, 3), which is a view
            // backed by the store's own list. Lists of 3 or fewer, and null, are passed on
            // unchanged.
            mAdapter.setNewData(
                    dto.getProductList() != null && dto.getProductList().size() > 3 ?
                            dto.getProductList().subList(0, 3) : dto.getProductList());

            //优惠列表
            MyQMUIFloatLayout qflBenefit = holder.getView(R.id.qfl_benefit);
            // Collapsed to one line while the tags are rebuilt. The final line limit is set from
            // the store's expand flag further down.
            qflBenefit.setMaxLines(1);
            if (dto.getPromotionList() != null && !dto.getPromotionList().isEmpty()) {
                qflBenefit.setVisibility(View.VISIBLE);
                // Old tags from a recycled row are cleared, so the tags shown are exactly this
                // store's promotions in list order.
                if (qflBenefit.getChildCount() > 0) {
                    qflBenefit.removeAllViews();
                }
                for (int i = 0; i < dto.getPromotionList().size(); i++) {
                    String str = dto.getPromotionList().get(i);
                    TextView textView = new TextView(mContext);
                    textView.setText(str);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(10);
                    textView.setIncludeFontPadding(false);
                    textView.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                    textView.setBackgroundResource(R.drawable.search2_lable_list_bg);
                    textView.setPadding(DensityUtils.dip2px(mContext, 4), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 4), DensityUtils.dip2px(mContext, 2));

                    qflBenefit.addView(textView);
                }
            } else {
                qflBenefit.setVisibility(View.GONE);
            }
            // Expanded means no line limit; collapsed means one line.
            qflBenefit.setMaxLines(dto.isExpand() ? Integer.MAX_VALUE : 1);

            holder.setImageResource(R.id.imageExpand,
                    dto.isExpand() ? R.drawable.search2_icon_more_up : R.drawable.search_icon_more);

            // Toggling writes the new state to the store object first, then updates the arrow icon
            // and line limit from it, so a later rebind shows the same state.
            holder.getView(R.id.viewExpand).setOnClickListener(v -> {
                dto.setExpand(!dto.isExpand());
                holder.setImageResource(R.id.imageExpand,
                        dto.isExpand() ? R.drawable.search2_icon_more_up : R.drawable.search_icon_more);
                qflBenefit.setMaxLines(dto.isExpand() ? Integer.MAX_VALUE : 1);
            });

            // Deferred with post so the float layout has had a chance to lay out its new tags
            // before isShowExpandImage is asked. The arrow and its tap area are shown or hidden
            // together from that answer.
            qflBenefit.post(() -> {
                holder.setVisible(R.id.imageExpand, qflBenefit.isShowExpandImage())
                        .setVisible(R.id.viewExpand, qflBenefit.isShowExpandImage());
            });
            // The label icon is loaded with no empty check, unlike the store image above.
            GlideUtil.load(mContext,dto.label,(ImageView) holder.getView(R.id.iv_cs_icon));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
