/*
 * Binds one product in a store's horizontal strip: its picture, its name, and a price. The regular
 * sale price is shown struck through beside the price only when a promotion price exists.
 */
package com.telrilor.takeout2.search.adapter;

import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.RecommendStoreBean;

/**
 * TakeOut 推荐商家商品列表
 */

public class Takeout2StoreListAdapter extends BaseQuickAdapter<RecommendStoreBean.ProductListDTO, BaseViewHolder> {
    private static RequestOptions options;

    public Takeout2StoreListAdapter(int id) {
        super(id);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendStoreBean.ProductListDTO item) {
        if(item == null){
            return;
        }
        try {
            if (!TextUtils.isEmpty(item.getSkuUrl())) {
                GlideUtil.load(mContext, item.getSkuUrl(), (ImageView) holder.getView(R.id.imgStore));
            }
            // The main price is the promotion price if present, otherwise the sale price,
            // otherwise empty. For example, a product with both prices shows the promotion price,
            // with the sale price struck through as "¥" plus the price. A product with only a sale
            // price shows that price and hides the old-price view.
            holder.setText(R.id.tvTitle, !TextUtils.isEmpty(item.getChannelSkuName()) ? item.getChannelSkuName() : "")
                    .setGone(R.id.tv_old_price, !TextUtils.isEmpty(item.getPromotionPrice()))
                    .setText(R.id.tv_old_price, !TextUtils.isEmpty(item.getSkuSalePrice())?"¥"+StringUtils.trimPrice(item.getSkuSalePrice()):"")
                    .setText(R.id.tv_product_price,
                            !TextUtils.isEmpty(item.getPromotionPrice())?StringUtils.trimPrice(item.getPromotionPrice()):
                                    (!TextUtils.isEmpty(item.getSkuSalePrice())?StringUtils.trimPrice(item.getSkuSalePrice()):"")
                    );
            TextPaint paint = ((TextView) holder.getView(R.id.tv_old_price)).getPaint();
            // setFlags replaces every paint flag with strike-through alone, which is why
            // anti-aliasing is switched back on right after.
            paint.setFlags(paint.STRIKE_THRU_TEXT_FLAG);
            paint.setAntiAlias(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
