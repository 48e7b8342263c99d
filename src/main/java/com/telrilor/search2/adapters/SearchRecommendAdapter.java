/*
 * Binds recommended product cards with an image, a name prefixed by channel icons, a price area
 * and optional rows of performance and promotion labels. Each card also gets a click handler that
 * opens the product detail page. The custom holder looks up its views once in its constructor, and
 * convert then reads them as fields. Any exception during binding is caught and printed, which can
 * leave a card only partly bound.
 */
package com.telrilor.search2.adapters;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.PriceAreaView;
import com.telrilor.search2.R;
import com.telrilor.search2.bean.SearchRecommedBean;

import java.util.List;

/**
 * 猜你喜欢适配器
 */
public class SearchRecommendAdapter extends BaseQuickAdapter<SearchRecommedBean.ItemListBean, SearchRecommendAdapter.SearchRecommendViewHolder> {

    public SearchRecommendAdapter(List<SearchRecommedBean.ItemListBean> data) {
        super(R.layout.search2_item_recommend_layout, data);
    }


    @Override
    protected void convert(SearchRecommendViewHolder helper, SearchRecommedBean.ItemListBean item) {
        // Null items are skipped entirely, so no views are touched for them.
        if (item != null) {
            try {
                GlideUtil.load(helper.itemView.getContext(),item.getSkuUrl(), helper.mIvProduct);
                //商品角标
                UiUtils.getStringSpanByList(mContext, helper.mTvProjectName, item.getChannelIconList(),
                        DensityUtils.dp2px(mContext, 16.0F), DensityUtils.dp2px(mContext, 4.0F), item.getChannelSkuName());

                //价格设置
                helper.cl_price.setPrice(item.vipPrice, item.normalPrice, item.skuLinePrice, item.vipPic);
                //性能标签
                if (item.getPerformanceIconList() != null && !item.getPerformanceIconList().isEmpty()) {
                    // Performance labels are drawn at 9dp with 4dp spacing and an empty trailing
                    // text.
                    UiUtils.getStringSpanTextByList(mContext, helper.mTvPerformanceLabels, item.getPerformanceIconList(),
                            DensityUtils.dp2px(mContext, 9.0F), DensityUtils.dp2px(mContext, 4.0F), "");
                } else {
                    // The labels are cleared explicitly so a recycled card does not keep the
                    // labels of its previous item.
                    helper.mTvPerformanceLabels.setText("");
                }
                //活动标签
                if (item.getPromotionIconUrlList() != null && !item.getPromotionIconUrlList().isEmpty()) {
                    // Promotion labels follow the same pattern at 10dp, with the same 4dp spacing.
                    UiUtils.getStringSpanTextByList(mContext, helper.mTvPromotionLabels, item.getPromotionIconUrlList(),
                            DensityUtils.dp2px(mContext, 10.0F), DensityUtils.dp2px(mContext, 4.0F), "");
                } else {
                    // Cleared for the same recycling reason as the performance labels.
                    helper.mTvPromotionLabels.setText("");
                }
                //跳转详情 productdetail
                helper.itemView.setOnClickListener(view -> {
                    // Taps that AntiShakeUtils judges too close together are dropped, so a quick
                    // double tap opens only one detail page.
                    if (AntiShakeUtils.isInvalidClick(view)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The detail page is keyed by the item's channel SKU unit id under "MPID". The
                    // source page, source area and GIO_DATA parcel carry fixed values.
                    bundle.putString("MPID", item.getChannelSkuUnitId());
                    bundle.putString("SOURCEPAGE", "搜索商品详情");
                    bundle.putString("SOURCEAREA", "搜索商品详情");
                    GIOSourcePageInfo gioSourcePageInfo = new GIOSourcePageInfo("搜索商品详情", "", "", "APP", "");
                    bundle.putParcelable("GIO_DATA", gioSourcePageInfo);
                    // Navigation goes through a URI route, not a direct Activity class, with the
                    // bundle built above.
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Caches the card's views so that convert can bind without repeated lookups.
     */
    class SearchRecommendViewHolder extends BaseViewHolder {

        private final ImageView mIvProduct;
        private final TextView mTvProjectName;
        private final TextView mTvPerformanceLabels;
        private final TextView mTvPromotionLabels;
        private final PriceAreaView cl_price;

        /**
         * Every id must exist in the inflated layout. A missing one leaves its field null, and the
         * resulting exception in convert is caught and printed.
         */
        public SearchRecommendViewHolder(View itemView) {
            super(itemView);
            mIvProduct = (ImageView) itemView.findViewById(R.id.mIvProduct);
            mTvProjectName = (TextView) itemView.findViewById(R.id.mTvProjectName);
            mTvPerformanceLabels = (TextView) itemView.findViewById(R.id.mTvPerformanceLabels);
            mTvPromotionLabels = (TextView) itemView.findViewById(R.id.mTvPromotionLabels);
            cl_price = (PriceAreaView) itemView.findViewById(R.id.cl_price);
        }
    }
}
