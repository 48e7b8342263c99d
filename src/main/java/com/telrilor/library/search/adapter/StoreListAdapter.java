/*
 * Binds store product rows: an image, a title, and a promotion price with the regular sale price
 * struck through beside it. Each bind runs inside a try, so a failing field only logs the error
 * and leaves the row partly filled.
 */
package com.telrilor.library.search.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.R;
import com.telrilor.library.search.bean.StoreListDTO;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;

public class StoreListAdapter extends BaseQuickAdapter<StoreListDTO.ProductListDTO, BaseViewHolder> {
    public StoreListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreListDTO.ProductListDTO item) {
        if (null == item) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(item.getSkuUrl())) {
                GlideUtil.load(mContext, item.getSkuUrl(),
                        (ImageView) holder.getView(R.id.imgStore));
            }
            // The old-price view is shown only when a promotion price exists. The main price falls
            // back from promotion price to sale price to empty; for example, an empty promotion
            // price with a sale price of "12.50" shows the trimmed sale price.
            holder.setText(R.id.tvTitle, TextUtils.isEmpty(item.getChannelSkuName()) ? "" : item.getChannelSkuName())
                    // 划线价
                    .setGone(R.id.tv_old_price, !TextUtils.isEmpty(item.getPromotionPrice()))
                    .setText(R.id.tv_old_price, TextUtils.isEmpty(item.getSkuSalePrice()) ? "" : String.format("¥%s", StringUtils.trimPrice(item.getSkuSalePrice())))
                    .setText(R.id.tv_product_price, TextUtils.isEmpty(item.getPromotionPrice()) ? TextUtils.isEmpty(item.getSkuSalePrice()) ? "" : StringUtils.trimPrice(item.getSkuSalePrice()) : StringUtils.trimPrice(item.getPromotionPrice()));

            TextView tv = holder.getView(R.id.tv_old_price);
            TextPaint tp = tv.getPaint();
            // setFlags replaces all paint flags with strike-through alone, which is why
            // anti-aliasing has to be set again on the next line.
            tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tp.setAntiAlias(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
