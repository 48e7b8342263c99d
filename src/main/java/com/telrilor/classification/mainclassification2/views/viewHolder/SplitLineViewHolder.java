/*
 * Binds one header row of the goods list to a second-level category: it shows the category name
 * and, only when that category's leafType is 1, the sales-count and price-filter controls. Views
 * are looked up once in the constructor. Each bind re-creates the two click listeners, which pass
 * the bound category to the adapter's callback for sales or price ranking. Any exception while
 * binding is printed and swallowed, so a malformed bean leaves the row partly bound instead of
 * crashing.
 */
package com.telrilor.classification.mainclassification2.views.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.classification.R;
import com.telrilor.classification.mainclassification2.adapter.ClassGoodsAdapter;
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;

public class SplitLineViewHolder extends BaseClassViewHolderV2<GoodsClassificationBean.GoodsBean> {

    private final TextView mTvTitle;

    private final TextView mTvCount;

    private final TextView mTvPriceFliter;

    private final ImageView mIvPriceFlitter;

    private final View mVPriceFlitter;

    private final View mVGroupPrice;

    private Context mContext;

    private ClassGoodsAdapter.OnGoodsViewClickCallBack mOnGoodsViewClickCallBack;

    /**
     * The callback may be null; both click handlers check it at click time, so clicks then do
     * nothing.
     */
    public SplitLineViewHolder(Context context, View itemView, ClassGoodsAdapter.OnGoodsViewClickCallBack mOnGoodsViewClickCallBack) {
        super(itemView);
        this.mContext = context;
        this.mOnGoodsViewClickCallBack = mOnGoodsViewClickCallBack;
        mTvTitle = itemView.findViewById(R.id.goods_tv_header_title);

        mTvCount = itemView.findViewById(R.id.goods_tv_header_sale_count);
        mTvPriceFliter = itemView.findViewById(R.id.goods_tv_price_fliter);
        mIvPriceFlitter = itemView.findViewById(R.id.goods_iv_price_fliter);
        mVPriceFlitter = itemView.findViewById(R.id.v_price_fliter);
        mVGroupPrice = itemView.findViewById(R.id.group_price);
    }

    @Override
    public void bindViewHolder(final GoodsClassificationBean.GoodsBean item) {
        // The base bind runs even for a null item; the row then keeps whatever the previous item
        // put there.
        super.bindViewHolder(item);
        if (item == null) {
            return;
        }
        try {
            // A null towClassificationBean throws here and is caught below, leaving the title,
            // visibility and listeners from the earlier bind.
            mTvTitle.setText(item.towClassificationBean.frontCategoryName);

            itemView.setTag(1);
            itemView.setContentDescription(item.towClassificationBean.frontCategoryName);
            // Any leafType other than 1 hides all five controls with GONE, so they take no layout
            // space.
            if (item.towClassificationBean.leafType == 1) {
                mTvCount.setVisibility(View.VISIBLE);
                mTvPriceFliter.setVisibility(View.VISIBLE);
                mIvPriceFlitter.setVisibility(View.VISIBLE);

                mVPriceFlitter.setVisibility(View.VISIBLE);
                mVGroupPrice.setVisibility(View.VISIBLE);
            } else {
                mTvCount.setVisibility(View.GONE);
                mTvPriceFliter.setVisibility(View.GONE);
                mIvPriceFlitter.setVisibility(View.GONE);
                mVPriceFlitter.setVisibility(View.GONE);
                mVGroupPrice.setVisibility(View.GONE);
            }

            // The listener captures this bind's item, so a recycled holder always reports the
            // category it last bound.
            mTvCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnGoodsViewClickCallBack != null) {
                        mOnGoodsViewClickCallBack.onSalesRanking(item.towClassificationBean);
                    }

                }
            });

            mTvPriceFliter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnGoodsViewClickCallBack != null) {
                        mOnGoodsViewClickCallBack.onPriceRanking(item.towClassificationBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentDescription(GoodsClassificationBean.GoodsBean itemViewBean) {
        // A null bean or category throws and is caught, leaving the description unchanged.
        try {
            itemView.setContentDescription(itemViewBean.towClassificationBean.frontCategoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
