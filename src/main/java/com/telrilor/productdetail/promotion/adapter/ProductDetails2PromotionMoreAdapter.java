/*
 * Binds every promotion to a full-list row that shows the trimmed promotion name and an optional
 * tag image. It has no row cap, and it neither guards against null items nor catches exceptions,
 * so each item must be non-null.
 */
package com.telrilor.productdetail.promotion.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.productdetail.detail.bean.BaseInfo;
import com.telrilor.productdetail2.R;

import java.util.List;

public class ProductDetails2PromotionMoreAdapter extends BaseQuickAdapter <BaseInfo.PromotionBean, ProductDetails2PromotionMoreAdapter.PromotionHolder>{

    public ProductDetails2PromotionMoreAdapter(@Nullable List<BaseInfo.PromotionBean> data) {
        super(R.layout.productdetail2_promotion_list_item, data);
    }


    @Override
    protected void convert(PromotionHolder helper, BaseInfo.PromotionBean item) {
        // A null name becomes an empty string, and the surrounding whitespace is trimmed, so "
        // Sale  " is shown as "Sale".
        String textStr = item.promotionName == null ? "" : item.promotionName.trim();
        helper.tv_promotion.setText(textStr);
        // Visibility is set both ways because a reused holder may still be showing an earlier tag
        // image.
        if (TextUtils.isEmpty(item.promotionTag)) {
            helper.iv_promotion.setVisibility(View.GONE);
        } else {
            helper.iv_promotion.setVisibility(View.VISIBLE);
            GlideUtil.load(mContext, item.promotionTag, helper.iv_promotion);
        }

    }

    public static class PromotionHolder extends BaseViewHolder {
        private ImageView iv_promotion;
        private TextView tv_promotion;
        public PromotionHolder(View view) {
            super(view);
            iv_promotion = view.findViewById(R.id.iv_promotion);
            tv_promotion = view.findViewById(R.id.tv_promotion);
        }
    }
}
