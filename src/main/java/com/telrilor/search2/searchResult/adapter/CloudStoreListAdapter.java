/*
 * Binds one product cell inside a store's product grid: product image, an optional top activity
 * badge, a title prefixed with channel icons, optional subtitle icons, a sold-out mark and a
 * current/original price pair. CloudStoreSearchAdapter creates a fresh instance for each store row
 * it binds and feeds it at most three products. Each bind reads only the given product. Any
 * exception while binding is caught and printed, so one malformed item does not abort the rest of
 * the list.
 */
package com.telrilor.search2.searchResult.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.search.bean.StoreListDTO;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.search2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页 - 云店商品Adapter
 */
public class CloudStoreListAdapter extends BaseQuickAdapter<StoreListDTO.ProductListDTO, BaseViewHolder> {

    private static RequestOptions options;

    /**
     * The layout passed in must contain every view id that convert looks up.
     */
    public CloudStoreListAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * A null product returns at once and leaves the recycled cell's views as they were.
     */
    @Override
    protected void convert(BaseViewHolder holder, StoreListDTO.ProductListDTO dto) {
        if (dto == null) {
            return;
        }

        try {

            if(!TextUtils.isEmpty(dto.getSkuUrl())){
                GlideUtil.load(mContext,dto.getSkuUrl(), (ImageView) holder.getView(R.id.imgStore));
            }

            //顶部活动
            if(dto.skuSuperscriptResponseDTO!=null && !TextUtils.isEmpty(dto.skuSuperscriptResponseDTO.iconUrl)){
                GlideUtil.load(mContext,dto.skuSuperscriptResponseDTO.iconUrl, (ImageView) holder.getView(R.id.iv_top_activity));
            }

            TextView tvTitle = holder.getView(R.id.tvTitle);
            TextView tvSubTitle = holder.getView(R.id.tv_sub_title);

            // Channel icons are copied into a fresh list so UiUtils always receives a non-null
            // list, empty when the product has none. A null or empty product name becomes an empty
            // title string.
            List<String> channelIconList = new ArrayList<>();
            if(dto.channelIconList!=null && dto.channelIconList.size()>0){
                channelIconList.addAll(dto.channelIconList);
            }
            // The 16dp and 4dp values are converted to pixels for the current screen density
            // before being handed to UiUtils.
            UiUtils.getStringSpanByList(tvTitle.getContext(),tvTitle, channelIconList, DensityUtils.dp2px(mContext,16),DensityUtils.dp2px(mContext,4),TextUtils.isEmpty(dto.getChannelSkuName())?"":dto.getChannelSkuName());

            // Subtitle icons are applied only when the product has at least one. An empty list
            // makes no call at all.
            if(dto.performanceIconList!=null && dto.performanceIconList.size()>0){
                List<String> performanceIconList = new ArrayList<>();
                performanceIconList.addAll(dto.performanceIconList);
                UiUtils.getStringSpanTextByList(tvSubTitle.getContext(),tvSubTitle, performanceIconList, DensityUtils.dp2px(mContext,10),DensityUtils.dp2px(mContext,0),"");
            }

            // The original price row is shown only when a promotion price exists, so a product
            // with just a sale price shows a single price. The current price falls back from
            // promotion price to sale price to empty. For example, promotion "9.9" with sale "12"
            // shows trimmed 9.9 as current and "¥" plus trimmed 12 as the struck-through original.
            holder.setGone(R.id.tv_old_price,!TextUtils.isEmpty(dto.getPromotionPrice()))
                    .setGone(R.id.iv_top_activity,dto.skuSuperscriptResponseDTO!=null && !TextUtils.isEmpty(dto.skuSuperscriptResponseDTO.iconUrl))

                    //售罄/缺货
                    .setGone(R.id.iv_product_sellout, !TextUtils.isEmpty(dto.getStockStatus()) && dto.getStockStatus().equals("0"))
                    //原价
                    .setText(R.id.tv_old_price, !TextUtils.isEmpty(dto.getSkuSalePrice()) ? String.format("¥%s", StringUtils.trimPrice(dto.getSkuSalePrice())) : "")
                    //现价
                    .setText(R.id.tv_product_price, !TextUtils.isEmpty(dto.getPromotionPrice()) ? StringUtils.trimPrice(dto.getPromotionPrice()) : (!TextUtils.isEmpty(dto.getSkuSalePrice()) ? StringUtils.trimPrice(dto.getSkuSalePrice()) : "" ));
            //删除线
            TextView Productprice = holder.getView(R.id.tv_old_price);
            // setFlags replaces the whole flag set rather than adding to it, which also clears
            // anti-aliasing. That is why anti-aliasing is switched back on right after.
            TextPaint textPaint = Productprice.getPaint();
            textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //设置抗锯齿
            textPaint.setAntiAlias(true);

        } catch (Exception e) {
            // Errors are only printed; the cell stays in whatever partly bound state it reached.
            e.printStackTrace();
        }

    }



}
