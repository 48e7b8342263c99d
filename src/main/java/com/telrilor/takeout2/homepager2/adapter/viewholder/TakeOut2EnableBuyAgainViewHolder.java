/*
 * Row holder for a buy-again BuyBean item that can be selected: views are looked up once in the
 * constructor, and bind fills the name, count and picture, then shows a selected or unselected
 * icon based on the item's local checked flag.
 */
package com.telrilor.takeout2.homepager2.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.BuyBean;

public class TakeOut2EnableBuyAgainViewHolder extends BaseBuyAgainViewHolder {

    private final TextView tv_product;
    private final TextView tv_count;
    private final RoundAngleImageView iv_product;
    /**
     * Unlike in the disabled holder, the view with id iv_check is an ImageView here, so bind can
     * set a drawable on it.
     */
    private final ImageView iv_check;

    public TakeOut2EnableBuyAgainViewHolder(View view) {
        super(view);
        tv_product = (TextView) view.findViewById(R.id.tv_product);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        iv_product = (RoundAngleImageView) view.findViewById(R.id.iv_product);
        iv_check = (ImageView) view.findViewById(R.id.iv_check);
    }

    @Override
    public void bind(BuyBean.ProductListDTO itemBean) {
        try {
            tv_product.setText(itemBean.getName());
            tv_count.setText("x " + itemBean.getTotalCount());
            GlideUtil.load(iv_product.getContext(), itemBean.getPicUrl(), iv_product);

            // Both branches set an icon, so a reused row shows this item's selection state rather
            // than the previous item's.
            if(itemBean.isLocalChecked()){
                iv_check.setImageResource(R.drawable.lib_common_selected_true);
            }else{
                iv_check.setImageResource(R.drawable.lib_common_selected_false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
