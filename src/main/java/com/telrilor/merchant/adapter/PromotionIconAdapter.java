/*
 * Binds a list of promotion icon URLs to image rows. A non-empty URL is loaded into the row's
 * image view through GlideUtil. An empty or null entry sets a bundled placeholder drawable
 * instead, so a recycled row never keeps an earlier picture.
 */
package com.telrilor.merchant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.merchant.R;

import java.util.List;

public class PromotionIconAdapter extends BaseQuickAdapter<String,PromotionIconAdapter.PromotionIconViewHolder> {
    public PromotionIconAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(PromotionIconViewHolder helper, String item) {
        if(!TextUtils.isEmpty(item)) {
            GlideUtil.load(mContext, item, helper.ivPromotion);
        }else {
            helper.ivPromotion.setImageResource(R.drawable.item_activity);
        }
    }

    /**
     * Looks up the image view once per row, so convert does not search for it on every bind.
     */
    class PromotionIconViewHolder extends BaseViewHolder {
        private final ImageView ivPromotion;

        public PromotionIconViewHolder(View view) {
            super(view);
            ivPromotion =  view.findViewById(R.id.iv_promotion);
        }
    }
}
