/*
 * Binds one delivery-store row of the search results: store image, name, distance, hours and a
 * closed marker, a nested three-column grid of at most three products, and a one-line promotion
 * tag row that expands on tap. Product cells are drawn by the library's StoreListAdapter, which is
 * created fresh for every bind. The expand state lives on each StoreListDTO, so it outlasts view
 * recycling. All rows share one lazily created spacing decoration. Exceptions while binding are
 * caught and printed.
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
import com.telrilor.library.search.adapter.StoreListAdapter;
import com.telrilor.library.search.bean.StoreListDTO;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.MyQMUIFloatLayout;
import com.telrilor.library.view.widget.NoInterceptRecyclerView;
import com.telrilor.search2.R;

/**
 * 搜索结果页 - 到家门店Adapter
 */
public class TakeOutListAdapter extends BaseQuickAdapter<StoreListDTO, BaseViewHolder> {

    /**
     * Created on the first bind and reused for every row afterwards. Because of this,
     * removeItemDecoration below can find the exact instance added earlier.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    /**
     * The given layout must contain all the view ids read in convert.
     */
    public TakeOutListAdapter(int layoutId) {
        super(layoutId);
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
                ((ImageView) holder.getView(R.id.rv_icon)).setImageDrawable(null);
            }

            // Empty or null text fields become "", which overwrites anything left from a recycled
            // row. The closed marker shows only for business status 0, and is INVISIBLE otherwise.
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
            // Remove-then-add keeps exactly one copy of the shared decoration on a nested list
            // that is rebound many times.
            mRecyclerView.removeItemDecoration(gridSpacingItemDecoration);
            mRecyclerView.addItemDecoration(gridSpacingItemDecoration);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // A fresh product adapter is created for each bind rather than updating an existing
            // one.
            StoreListAdapter mAdapter = new StoreListAdapter(R.layout.search2_store_item);
            mRecyclerView.setAdapter(mAdapter);
            // Only the first three products are shown. For example, 4 products give subList(0, 3),
            // while 2 products or a null list pass through unchanged.
            mAdapter.setNewData(
                    dto.getProductList() != null && dto.getProductList().size() > 3 ?
                            dto.getProductList().subList(0, 3) : dto.getProductList());

            //优惠列表
            MyQMUIFloatLayout qflBenefit = holder.getView(R.id.qfl_benefit);
            // Reset to one line before rebuilding, then set from the store's expand flag once the
            // tags are in place.
            qflBenefit.setMaxLines(1);
            if (dto.getPromotionList()!=null && dto.getPromotionList().size() > 0) {
                qflBenefit.setVisibility(View.VISIBLE);
                // Clearing old children first means a reused row shows only this store's
                // promotions.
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
            // Integer.MAX_VALUE lifts the line limit when the store is expanded.
            qflBenefit.setMaxLines(dto.isExpand() ? Integer.MAX_VALUE : 1);

            holder.setImageResource(R.id.imageExpand,
                    dto.isExpand() ? R.drawable.search2_icon_more_up : R.drawable.search_icon_more);

            // The tap flips the flag on the store object and then redraws the arrow and line limit
            // from it, keeping the view and the data in step.
            holder.getView(R.id.viewExpand).setOnClickListener(v -> {
                dto.setExpand(!dto.isExpand());
                holder.setImageResource(R.id.imageExpand,
                        dto.isExpand() ? R.drawable.search2_icon_more_up : R.drawable.search_icon_more);
                qflBenefit.setMaxLines(dto.isExpand() ? Integer.MAX_VALUE : 1);
            });

            // Posted so the check runs after the new tags have been laid out. The arrow and its
            // tap area follow whatever isShowExpandImage reports at that point.
            qflBenefit.post(() -> {
                holder.setVisible(R.id.imageExpand, qflBenefit.isShowExpandImage())
                        .setVisible(R.id.viewExpand, qflBenefit.isShowExpandImage());
            });

        } catch (Exception e) {
            // Binding errors are printed and otherwise ignored.
            e.printStackTrace();
        }
    }

}
