/*
 * Fills one bought-before row for a HaveBuyBean.ProductListBean that cannot be bought again. It
 * sets the name, quantity and picture and leaves iv_check untouched.
 */
package com.telrilor.takeout2.homepager.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.HaveBuyBean;

/**
 * <p>
 * Description 买过的商品 不可购买的
 */

public class TakeOut2NewDisableBuyAgainViewHolder extends BaseNewBuyAgainViewHolder {

    private final TextView tv_product;
    private final TextView tv_count;
    private final RoundAngleImageView iv_product;
    /**
     * The layout must hold a TextView at iv_check, because the enabled variant expects an
     * ImageView there. A mismatch makes the cast in the constructor throw.
     */
    private final TextView iv_check;

    public TakeOut2NewDisableBuyAgainViewHolder(View itemView) {
        super(itemView);
        tv_product = itemView.findViewById(R.id.tv_product);
        tv_count = itemView.findViewById(R.id.tv_count);
        iv_product = itemView.findViewById(R.id.iv_product);
        iv_check = itemView.findViewById(R.id.iv_check);
    }

    @Override
    public void bind(HaveBuyBean.ProductListBean productBean) {
        // Failures, such as a null bean, are printed and ignored, so the holder can keep text or
        // an image from its previous item.
        try{
            tv_product.setText(productBean.getName());
            // The count is prefixed with "x ", so a quantity of 2 reads "x 2".
            tv_count.setText("x "+ productBean.getSkuQuantity());
            GlideUtil.load(iv_product.getContext(),productBean.getPicUrl(),iv_product);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
