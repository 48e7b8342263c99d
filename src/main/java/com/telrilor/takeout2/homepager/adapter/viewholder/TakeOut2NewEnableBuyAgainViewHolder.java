/*
 * Fills one bought-before row for a HaveBuyBean.ProductListBean that can still be bought. It shows
 * the name, quantity and picture, and a check icon chosen from the bean's local checked flag.
 */
package com.telrilor.takeout2.homepager.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.HaveBuyBean;

/**
 * <p>
 * Description 买过的商品 可购买的
 */

public class TakeOut2NewEnableBuyAgainViewHolder extends BaseNewBuyAgainViewHolder {


    private final TextView tv_product;
    private final TextView tv_count;
    private final RoundAngleImageView iv_product;
    /**
     * This is read as an ImageView, unlike the TextView the disabled variant uses for the same id,
     * so each holder must be given its matching layout.
     */
    private final ImageView iv_check;

    public TakeOut2NewEnableBuyAgainViewHolder(View itemView) {
        super(itemView);
        tv_product = itemView.findViewById(R.id.tv_product);
        tv_count = itemView.findViewById(R.id.tv_count);
        iv_product = itemView.findViewById(R.id.iv_product);
        iv_check = itemView.findViewById(R.id.iv_check);
    }

    @Override
    public void bind(HaveBuyBean.ProductListBean productBean) {
        // Exceptions are printed and swallowed, which can leave some views showing the previous
        // item.
        try{
            tv_product.setText(productBean.getName());
            tv_count.setText("x "+productBean.getSkuQuantity());
            GlideUtil.load(iv_product.getContext(),productBean.getPicUrl(),iv_product);
            // Setting the icon in both branches stops a recycled holder from keeping a stale
            // check. Because the flag sits on the bean, a toggle appears only after the row is
            // bound again.
            if (productBean.isLocalChecked()){
                iv_check.setImageResource(R.drawable.lib_common_selected_true);
            }else {
                iv_check.setImageResource(R.drawable.lib_common_selected_false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
