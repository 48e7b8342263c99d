/*
 * Binds promotions to compact rows that show the promotion name and an optional tag image, and it
 * never reports more than five rows. A null item is skipped, and any exception while binding is
 * caught and printed, so it never leaves convert.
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

public class ProductDetails2PromotionAdapter extends BaseQuickAdapter<BaseInfo.PromotionBean, ProductDetails2PromotionAdapter.PromotionHolder> {

    public ProductDetails2PromotionAdapter(@Nullable List<BaseInfo.PromotionBean> data) {
        super(R.layout.productdetail2_promotion_item, data);
    }

    @Override
    protected void convert(PromotionHolder helper, BaseInfo.PromotionBean item) {
        // A null item skips binding entirely, so the row keeps whatever its views already hold.
        if (item != null) {
            try {
                helper.tv_promotion.setText(item.promotionName);
                // Visibility is set in both branches because holders are reused, and a row that
                // last showed a tag must hide it again.
                if (TextUtils.isEmpty(item.promotionTag)) {
                    helper.iv_promotion.setVisibility(View.GONE);
                } else {
                    helper.iv_promotion.setVisibility(View.VISIBLE);
                    GlideUtil.load(mContext, item.promotionTag, helper.iv_promotion);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // Caps the row count, so 8 promotions show 5 rows and 3 promotions show 3.
        return Math.min(getData().size(), 5);
    }

    /**
     * Looks up the two views once per holder, so convert does not call findViewById on every bind.
     */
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
