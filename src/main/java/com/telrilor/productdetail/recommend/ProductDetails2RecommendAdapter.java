/*
 * Binds recommended products into cells. Each cell shows a picture, a name prefixed with channel
 * icon tags, a subtitle optionally prefixed with performance icons, the price area, a corner badge
 * and a row of tag images that is rebuilt in a float layout on every bind. The holder registers
 * the add-to-cart view for child clicks. One LayoutParams instance is shared by all tag images
 * this adapter creates.
 */
package com.telrilor.productdetail.recommend;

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
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.widget.PriceAreaView;
import com.telrilor.productdetail.recommend.bean.RecommendBean;
import com.telrilor.productdetail2.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表
 */
public class ProductDetails2RecommendAdapter extends BaseQuickAdapter<RecommendBean, ProductDetails2RecommendAdapter.RecommendHolder> {

    /**
     * Created lazily on the first tag and then reused for every tag ImageView in every row
     * (wrap-content width, 12dp height).
     */
    private ViewGroup.LayoutParams layoutParams;

    public ProductDetails2RecommendAdapter(@Nullable List<RecommendBean> data) {
        super(R.layout.productdetail2_recommon_item, data);
    }

    @Override
    protected void convert(RecommendHolder helper, RecommendBean item) {

        GlideUtil.load(mContext, item.image, helper.iv_product_pic);
        // Copying into a fresh list means a null channelIconList still passes an empty tag list to
        // the span helper.
        List<String> productNameTags = new ArrayList<>();
        if (item.channelIconList != null) {
            productNameTags.addAll(item.channelIconList);
        }
        UiUtils.getStringSpanByList(helper.tv_product_name.getContext(), helper.tv_product_name, productNameTags, DensityUtils.dp2px(mContext, 16), DensityUtils.dp2px(mContext, 4), item.name);

        // With no performance icons, the subtitle is plain text. Otherwise it goes through the
        // span helper with those icons, using a 6dp last size when there is a subtitle and 0dp
        // with an empty string when there is not.
        if(item.performanceIconList == null || item.performanceIconList.size() <= 0){
            helper.tv_product_sub_name.setText(item.subName);
        }else{
            List<String> subNameTags = new ArrayList<>();
            subNameTags.addAll(item.performanceIconList);
            if (!TextUtils.isEmpty(item.subName)) {
                UiUtils.getStringSpanTextByList(helper.tv_product_sub_name.getContext(), helper.tv_product_sub_name, subNameTags, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 6), item.subName);
            } else {
                UiUtils.getStringSpanTextByList(helper.tv_product_sub_name.getContext(), helper.tv_product_sub_name, subNameTags, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 0), "");
            }
        }
        //展示价格区域
        helper.cl_price.setPrice(item.vipPrice,item.normalPrice,item.skuLinePrice,item.vipPic);
        if (TextUtils.isEmpty(item.subScriptUrl)) {
            helper.iv_top_activity.setVisibility(View.GONE);
        } else {
            helper.iv_top_activity.setVisibility(View.VISIBLE);
            GlideUtil.load(mContext, item.subScriptUrl, helper.iv_top_activity);
        }
        // Reused holders still hold the previous product's tag images, so they are cleared first;
        // without this, tags would pile up each time a row is bound.
        if (helper.rv_activity.getChildCount() > 0) {
            helper.rv_activity.removeAllViews();
        }

        if (item.tags != null) {
            for (int i = 0; i < item.tags.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setAdjustViewBounds(true);
                // Only the first tag ever creates params; every later ImageView, in any row, gets
                // this same object.
                if(layoutParams == null){
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 12));
                }
                imageView.setLayoutParams(layoutParams);
                GlideUtil.loadNoReplace(mContext, item.tags.get(i), imageView);
                helper.rv_activity.addView(imageView);
            }
        }
    }


    public static class RecommendHolder extends BaseViewHolder {
        private ImageView iv_product_pic;
        private TextView tv_product_name;
        private TextView tv_product_sub_name;
        private QMUIFloatLayout rv_activity;
        private PriceAreaView cl_price;
        private ImageView iv_top_activity;

        public RecommendHolder(View view) {
            super(view);
            iv_product_pic = view.findViewById(R.id.iv_product_pic);
            tv_product_name = view.findViewById(R.id.tv_product_name);
            tv_product_sub_name = view.findViewById(R.id.tv_product_sub_name);
            rv_activity = view.findViewById(R.id.rv_activity);
            cl_price = view.findViewById(R.id.cl_price);
            iv_top_activity = view.findViewById(R.id.iv_top_activity);
            // Registers iv_addtocart for child clicks, so the plus button reports through
            // BaseQuickAdapter's item child click listener rather than the row click.
            addOnClickListener(R.id.iv_addtocart);//商品列表中的加号
        }
    }
}
