/*
 * Binds each StoreListDTO to a store card. Glide loads the icon with a placeholder and a fallback
 * image. The name, distance and business hours fall back to empty text, and a closed marker shows
 * when businessStatus is 0. Inside each card, a nested three-column grid shows at most three
 * products through StoreListAdapter, and promotion labels fill a float layout that collapses to
 * one line. The expand flag lives on the item itself, so a recycled row restores the state of
 * whichever item it is bound to.
 */
package com.telrilor.cloud_store.borrow_arrows.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloud_store.R;
import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration;
import com.telrilor.library.search.adapter.StoreListAdapter;
import com.telrilor.library.search.bean.StoreListDTO;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.MyQMUIFloatLayout;
import com.telrilor.library.view.widget.NoInterceptRecyclerView;

import java.util.List;

public class BorrowArrowsListAdapter extends BaseQuickAdapter<StoreListDTO, BaseViewHolder> {

    public BorrowArrowsListAdapter(List<StoreListDTO> data) {
        super(R.layout.item_borrow_arrows_layout,data);
    }

    /**
     * A single decoration instance is shared by every row; it is created lazily on first bind,
     * where the 8dp spacing is converted to pixels using mContext.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StoreListDTO item){
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        try {
            //店铺图标
            String storeImageUrl = item.getStoreImageUrl();
            GlideUtil.load(mContext, storeImageUrl, R.drawable.lib_placeholder, R.drawable.iv_borrows_arrow_default_shop_icon, (ImageView) baseViewHolder.getView(R.id.rv_icon));
            //店铺名字
            baseViewHolder.setText(R.id.store_name, !TextUtils.isEmpty(item.getStoreName())?item.getStoreName():"")
                    .setText(R.id.shop_distance_text, !TextUtils.isEmpty(item.getDistance())?item.getDistance():"")
                    .setText(R.id.store_open_time,!TextUtils.isEmpty(item.getBusinessTimeStr())?item.getBusinessTimeStr():"")
                    .setVisible(R.id.store_status_disable,item.getBusinessStatus() == 0);


            NoInterceptRecyclerView mRecyclerView = baseViewHolder.getView(R.id.mRecyclerView);

            if (gridSpacingItemDecoration == null) {
                gridSpacingItemDecoration = new GridSpacingItemDecoration(3, DensityUtils.dip2px(mContext, 8), false);
            }
            // Removing before adding stops a recycled nested list from stacking the same spacing
            // again on every re-bind.
            mRecyclerView.removeItemDecoration(gridSpacingItemDecoration);
            mRecyclerView.addItemDecoration(gridSpacingItemDecoration);
            GridLayoutManager gridlayoutManager = new GridLayoutManager(mContext, 3);
            mRecyclerView.setLayoutManager(gridlayoutManager);
            // A new layout manager and adapter are created on every bind, so the nested grid keeps
            // nothing from the row's previous item.
            StoreListAdapter listAdapter = new StoreListAdapter(R.layout.search2_store_item);
            mRecyclerView.setAdapter(listAdapter);
            // Caps the grid at three products: a list of 5 becomes subList(0, 3), a view over the
            // first three entries, while a list of 3 or fewer, or null, is passed as it is.
            listAdapter.setNewData(item.getProductList() != null && item.getProductList().size() > 3 ? item.getProductList().subList(0, 3) : item.getProductList());

            //优惠信息
            MyQMUIFloatLayout qflBenefit = baseViewHolder.getView(R.id.qfl_benefit);
            qflBenefit.setMaxLines(1);
            if (item.getPromotionList() != null && item.getPromotionList().size() > 0) {
                qflBenefit.setVisibility(View.VISIBLE);
                // Labels from the item previously bound to this recycled row are cleared before
                // the new ones are added; in the else branch they stay, but the whole layout is
                // hidden.
                if (qflBenefit.getChildCount() > 0) {
                    qflBenefit.removeAllViews();
                }
                for (int i = 0; i < item.getPromotionList().size(); i++) {
                    String label = item.getPromotionList().get(i);
                    TextView timeLabel = new TextView(mContext);
                    timeLabel.setText(label);
                    timeLabel.setGravity(Gravity.CENTER);
                    timeLabel.setTextSize(10);
                    timeLabel.setIncludeFontPadding(false);
                    timeLabel.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                    timeLabel.setBackgroundResource(R.drawable.search2_lable_list_bg);
                    timeLabel.setPadding(DensityUtils.dip2px(mContext, 4), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 4), DensityUtils.dip2px(mContext, 2));
                    qflBenefit.addView(timeLabel);
                }
            } else {
                qflBenefit.setVisibility(View.GONE);
            }
            // Applies the item's stored expand flag after the labels are added, replacing the
            // single-line limit set above when the item is expanded.
            qflBenefit.setMaxLines(item.isExpand() ? Integer.MAX_VALUE : 1);
            baseViewHolder.setImageResource(R.id.imageExpand, item.isExpand() ? R.drawable.search2_icon_more_up : R.drawable.search_icon_more);
            // Toggling updates only the item flag, the arrow icon and the line limit directly,
            // without asking the adapter to re-bind the row.
            baseViewHolder.getView(R.id.viewExpand).setOnClickListener(v -> {
                item.setExpand(!item.isExpand());
                baseViewHolder.setImageResource(R.id.imageExpand, item.isExpand() ? R.drawable.search2_icon_more_up : R.drawable.search_icon_more);
                qflBenefit.setMaxLines(item.isExpand() ? Integer.MAX_VALUE : 1);
            });

            // Posted so it runs after the float layout has placed its labels; the arrow and its
            // touch area are shown or hidden together based on isShowExpandImage.
            qflBenefit.post(() -> baseViewHolder.setVisible(R.id.imageExpand, qflBenefit.isShowExpandImage())
                    .setVisible(R.id.viewExpand, qflBenefit.isShowExpandImage()));


        } catch (Exception e) {
            // Any exception during binding is only logged, which leaves the row partly filled
            // instead of crashing the list.
            e.printStackTrace();
        }

    }
}
