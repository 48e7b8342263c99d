/*
 * Lists a product's promotions, one row per ProductDetailsPromotionBean, showing the icon text in
 * a TextView and loading the icon URL through GlideUtil. The holder finds both views once when
 * created, so convert only sets content.
 */
package com.telrilor.takeout2.productdetails.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.productdetails.bean.ProductDetailsPromotionBean;

import java.util.List;

public class TakeOut2PromotionAdapter extends BaseQuickAdapter<ProductDetailsPromotionBean, TakeOut2PromotionAdapter.PromotionHolder> {

    public TakeOut2PromotionAdapter(List<ProductDetailsPromotionBean> data) {
        super(R.layout.takeout2_details_promotion_item, data);
    }

    @Override
    protected void convert(PromotionHolder helper, ProductDetailsPromotionBean item) {
        try {

            // Text is set before the image load; if this step throws, the icon is not loaded and
            // the error is only printed.
            helper.tv_promotion.setText(item.getPromotionIconText());
            GlideUtil.load(mContext, item.getPromotionIconUrl(), helper.iv_promotion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holder type given to BaseQuickAdapter; it needs a constructor taking the inflated item View.
     */
    public static class PromotionHolder extends BaseViewHolder {

        private ImageView iv_promotion;
        private TextView  tv_promotion;

        public PromotionHolder(View view) {
            super(view);

            iv_promotion = (ImageView) view.findViewById(R.id.iv_promotion);
            tv_promotion = (TextView) view.findViewById(R.id.tv_promotion);

        }
    }
}
