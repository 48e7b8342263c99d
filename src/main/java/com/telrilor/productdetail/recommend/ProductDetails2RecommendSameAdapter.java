/*
 * Binds recommended products into goods cells. Each cell shows a name, a "¥ "-prefixed sale price,
 * a picture, a corner badge and tag images, plus an optional black-gold price with its icon and an
 * optional struck-through original price. The whole bind runs inside one try block, so an
 * exception is printed and the remaining steps for that row are skipped. The holder sets the
 * strike-through once per view.
 */
package com.telrilor.productdetail.recommend;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.productdetail.recommend.bean.RecommendBean;
import com.telrilor.productdetail2.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.List;

/**
 * 商品列表
 */
public class ProductDetails2RecommendSameAdapter extends BaseQuickAdapter<RecommendBean, ProductDetails2RecommendSameAdapter.RecommendHolder> {


    public ProductDetails2RecommendSameAdapter(@Nullable List<RecommendBean> data) {
        super(R.layout.productdetail2_recommon_same_item_goods, data);
    }

    @Override
    protected void convert(RecommendHolder helper, RecommendBean item) {

        try {
            helper.tv_product_name.setText(item.name);
            // A non-empty price such as "12.5" is shown as "¥ 12.5" and made visible. An empty or
            // null price shows "¥ 0", and that branch leaves the view's visibility unchanged.
            if (!TextUtils.isEmpty(item.salePrice)) {
                helper.tv_product_price.setText(String.format("¥ %s", item.salePrice));
                helper.tv_product_price.setVisibility(View.VISIBLE);
            } else {
                helper.tv_product_price.setText(String.format("¥ %s", "0"));
            }

            GlideUtil.load(mContext, item.image, helper.iv_product_pic);
            if (TextUtils.isEmpty(item.subScriptUrl)) {
                helper.iv_top_activity.setVisibility(View.GONE);
            } else {
                helper.iv_top_activity.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, item.subScriptUrl, helper.iv_top_activity);
            }

            // Old tag images are removed because the holder is reused; otherwise tags from earlier
            // products would accumulate.
            if (helper.rv_activity.getChildCount() > 0) {
                helper.rv_activity.removeAllViews();
            }

            if (item.tags != null) {
                for (int i = 0; i < item.tags.size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setAdjustViewBounds(true);
                    // Each tag image gets its own LayoutParams with wrap-content width and 12dp
                    // height.
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 12)));
                    GlideUtil.loadNoReplace(mContext, item.tags.get(i), imageView);
                    helper.rv_activity.addView(imageView);
                }
            }

            // A single flag toggles the black-gold price text and its icon together, so they are
            // always shown or hidden as a pair.
            if (item.showBlackPrice) {
                helper.tv_blackgold_price.setVisibility(View.VISIBLE);
                helper.iv_discountprice.setVisibility(View.VISIBLE);
                helper.tv_blackgold_price.setText(String.format("¥ %s", NumberUtils.subZeroAndDot(item.blackPrice)));
                GlideUtil.loadNoReplace(mContext, item.blackIcon, helper.iv_discountprice);
            } else {
                helper.tv_blackgold_price.setVisibility(View.GONE);
                helper.iv_discountprice.setVisibility(View.GONE);
            }

            // The original price needs both the flag and a non-empty string; if either is missing,
            // the view is hidden.
            if (item.showOriginPrice && !TextUtils.isEmpty(item.originPrice)) {
                helper.tv_old_price.setVisibility(View.VISIBLE);
                helper.tv_old_price.setText(String.format("¥ %s", NumberUtils.subZeroAndDot(item.originPrice)));
            } else {
                helper.tv_old_price.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public static class RecommendHolder extends BaseViewHolder {
        private ImageView iv_product_pic;
        private TextView tv_product_name;
        private AmountTextView tv_product_price;
        private QMUIFloatLayout rv_activity;
        private ImageView iv_top_activity;
        private TextView tv_old_price;
        private TextView tv_blackgold_price;
        private ImageView iv_discountprice;


        public RecommendHolder(View view) {
            super(view);
            iv_product_pic = view.findViewById(R.id.iv_product_pic);
            tv_product_name = view.findViewById(R.id.tv_product_name);
            rv_activity = view.findViewById(R.id.rv_activity);
            tv_product_price = view.findViewById(R.id.tv_product_price);
            tv_old_price = view.findViewById(R.id.tv_old_price);
            iv_top_activity = view.findViewById(R.id.iv_top_activity);
            tv_blackgold_price = view.findViewById(R.id.tv_blackgold_price);
            iv_discountprice = view.findViewById(R.id.iv_discountprice);
            // Set once per holder, so it lasts across every rebind. setFlags replaces the paint's
            // flags with strike-through plus anti-aliasing.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
