/*
 * Fills one bought-before row for a TakeOut2ProductBean that can still be bought. It shows the
 * name, quantity and picture, plus a check icon that follows the bean's local selection flag.
 */
package com.telrilor.takeout2.homepager.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;

/**
 * <p>
 * Description 买过的商品 可购买的
 */

public class TakeOut2EnableBuyAgainViewHolder extends BaseBuyAgainViewHolder {


    private final TextView tv_product;
    private final TextView tv_count;
    private final RoundAngleImageView iv_product;
    /**
     * This is an ImageView, while the disabled holder reads iv_check as a TextView. The two row
     * layouts must therefore differ at that id.
     */
    private final ImageView iv_check;

    public TakeOut2EnableBuyAgainViewHolder(View itemView) {
        super(itemView);
        tv_product = itemView.findViewById(R.id.tv_product);
        tv_count = itemView.findViewById(R.id.tv_count);
        iv_product = itemView.findViewById(R.id.iv_product);
        iv_check = itemView.findViewById(R.id.iv_check);
    }

    @Override
    public void bind(TakeOut2ProductBean productBean) {
        // An exception anywhere below is printed and dropped, so the row can be left partly
        // filled.
        try{
            tv_product.setText(productBean.getName());
            tv_count.setText("x "+productBean.getSkuQuantity());
            GlideUtil.load(iv_product.getContext(),productBean.getPicUrl(),iv_product);
            // Both branches set an icon, so a recycled row never keeps the previous item's check.
            // The flag is read only here, so a change to it shows only after a rebind.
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
