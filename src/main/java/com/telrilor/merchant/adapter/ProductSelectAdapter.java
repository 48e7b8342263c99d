/*
 * Binds MerchantInfo.ProductBean items into selectable grid cards through BaseQuickAdapter, always
 * with the merchant_product_item_select_grid layout. convert fills picture, name, prices, a row of
 * promotion icons and the black price, and registers the select view for child clicks; the holder
 * registers the add-to-cart view once when it is built. Taps on both views reach whatever child
 * click listener the caller sets on the adapter.
 */
package com.telrilor.merchant.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.merchant.R;
import com.telrilor.merchant.bean.MerchantInfo;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.List;

public class ProductSelectAdapter extends BaseQuickAdapter<MerchantInfo.ProductBean, ProductSelectAdapter.ProductHolder> {
    /**
     * Built once on first need, 12dp high and wrap-content wide, then shared by every promotion
     * icon in every row.
     */
    private ViewGroup.LayoutParams layoutParams;

    public ProductSelectAdapter(List<MerchantInfo.ProductBean> datas) {
        super(R.layout.merchant_product_item_select_grid, datas);
    }

    @Override
    protected void convert(ProductHolder helper, MerchantInfo.ProductBean item) {
        GlideUtil.load(mContext,item.getPicUrl(),helper.iv_product_pic);
        helper.tv_product_name.setText(item.getName());
        // With a promotion price, that price is the main one and the regular price appears struck
        // through; otherwise the regular price is the main one and the old price is hidden. Both
        // use the "¥ " prefix with a space.
        if (!StringUtils.isEmpty(item.getPromotionPrice())) {
            helper.tv_product_price.setText(String.format("¥ %s", NumberUtils.subZeroAndDot(item.getPromotionPrice())));
            helper.tv_old_price.setText(String.format("¥ %s", NumberUtils.subZeroAndDot(item.getPrice())));
            helper.tv_old_price.setVisibility(View.VISIBLE);
        } else {
            helper.tv_product_price.setText(String.format("¥ %s", NumberUtils.subZeroAndDot(item.getPrice())));
            helper.tv_old_price.setVisibility(View.GONE);

        }
        // Removes icon views left by whichever bean this holder showed before.
        if (helper.rv_activity.getChildCount()>0){
            helper.rv_activity.removeAllViews();
        }
        // The bean's own icon list is emptied and refilled, so after binding it holds only the
        // icon URLs of the first promotionInfo entry, with no cap: 4 promotions give 4 icons.
        List<String> mData = item.getPromotionIconList();
        mData.clear();
        if (item.getPromotionInfo()!=null&&item.getPromotionInfo().size()>0&&item.getPromotionInfo().get(0).getPromotions()!=null&&item.getPromotionInfo().get(0).getPromotions().size()>0) {
            List<MerchantInfo.promotions> promotionsList = item.getPromotionInfo().get(0).getPromotions();
            for (int j = 0; j < promotionsList.size(); j++) {
                mData.add(promotionsList.get(j).getIconUrl());
            }

        }

        // Each URL gets its own ImageView, added to the float layout in list order.
        for (int i = 0; i < mData.size(); i++) {
            ImageView imageView=new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            if (layoutParams==null){
                layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtils.dip2px(mContext,12));
            }
            imageView.setLayoutParams(layoutParams);
            GlideUtil.loadNoReplace(mContext,mData.get(i),imageView);
            helper.rv_activity.addView(imageView);
        }

        // A black price hides the struck-through price even when a promotion price showed it; its
        // icon loads only when icon_2x is non-empty.
        if (!TextUtils.isEmpty(item.blackPrice)){
            helper.tv_old_price.setVisibility(View.GONE);
            helper.iv_discountprice.setVisibility(View.VISIBLE);
            helper.tv_blackgold_price.setText(String.format("¥%s",NumberUtils.subZeroAndDot(item.blackPrice)));
            if (item.blackPriceIcon!=null&&!TextUtils.isEmpty(item.blackPriceIcon.icon_2x)){
                GlideUtil.load(mContext,item.blackPriceIcon.icon_2x,helper.iv_discountprice);
            }else{
                helper.iv_discountprice.setImageDrawable(null);
            }
        }else{
            helper.tv_blackgold_price.setText("");
            helper.iv_discountprice.setVisibility(View.GONE);
        }


        // Taps on the select view are reported through the adapter's child click listener.
        helper.addOnClickListener(R.id.iftv_select);
    }

    public static class ProductHolder extends BaseViewHolder{
        private ImageView iv_product_pic;
        private TextView iftv_select;
        private TextView tv_product_name;
        private TextView tv_product_sub_name;
        private QMUIFloatLayout rv_activity;
        private AmountTextView tv_product_price;
        private TextView tv_old_price;
        private TextView tv_blackgold_price;
        private ImageView iv_discountprice;

        public ProductHolder(View view) {
            super(view);
            iv_product_pic = (ImageView) view.findViewById(R.id.iv_product_pic);
            iftv_select = (TextView) view.findViewById(R.id.iftv_select);
            tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            tv_product_sub_name = (TextView) view.findViewById(R.id.tv_product_sub_name);
            rv_activity = (QMUIFloatLayout) view.findViewById(R.id.rv_activity);
            tv_product_price = (AmountTextView) view.findViewById(R.id.tv_product_price);
            tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            tv_blackgold_price = (TextView) view.findViewById(R.id.tv_blackgold_price);
            iv_discountprice = (ImageView) view.findViewById(R.id.iv_discountprice);

            // Strike-through and anti-alias are set together in one call because setFlags replaces
            // all paint flags.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            // Registered once per holder, unlike the select view, which convert registers on each
            // bind.
            addOnClickListener(R.id.iv_addtocart);
        }
    }
}
