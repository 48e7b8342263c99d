/*
 * Binds previously bought products into a row whose layout depends on how many items there are. A
 * single item fills the width and shows its name, while several items wrap their content without
 * names. Status overlays and image loading follow the same status codes as the main product list.
 */
package com.telrilor.takeout2.homepager.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.HaveBuyBean;

/**
 * 外卖商品列表已购买商品适配器
 */

public class TakeOut2NewProductBuyedAdapter extends BaseQuickAdapter<HaveBuyBean.ProductListBean, BaseViewHolder> {
    /**
     * Rebuilt on every bind; the field only keeps the most recent instance.
     */
    private RelativeLayout.LayoutParams params;
    public TakeOut2NewProductBuyedAdapter() {
        super(R.layout.takeout2_products_buy_history_item_one_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HaveBuyBean.ProductListBean productListBean) {
        if(productListBean==null){
            return;
        }
        try {
            RelativeLayout rlItem = helper.getView(R.id.rlItem);
            // Exactly one item makes the row full width and shows its name through the setGone
            // call below.
            if (mData.size() == 1) {
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // An 8dp right margin separates adjacent items in either layout.
            params.rightMargin = DensityUtils.dip2px(mContext,8);
            rlItem.setLayoutParams(params);
            helper.setGone(R.id.tvName, mData.size() == 1)
                    .setText(R.id.tvName, productListBean.getName());
            if (productListBean.getTotalStatus() == 2) {//下架
                helper.setGone(R.id.product_status, true)
                        .setImageResource(R.id.product_status, R.drawable.takeout2_sold_out);
            } else if (productListBean.getTotalStatus() == 1) {//售罄
                helper.setGone(R.id.product_status, true)
                        .setImageResource(R.id.product_status, R.drawable.takeout2_sell_out);
            } else {
                // Any status other than 1 or 2 clears the image and hides the overlay, so recycled
                // rows lose old badges.
                helper.setImageResource(R.id.product_status, 0)
                        .setGone(R.id.product_status, false);
            }
            CircleImageView proImage = helper.getView(R.id.civ_product);
            GlideUtil.load(mContext,productListBean.getPicUrl(),proImage);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
