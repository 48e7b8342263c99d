/*
 * Row holder for a previously bought HaveBuyBean item that can be selected: bind fills the name,
 * SKU quantity and picture, then picks the selected or unselected icon based on the item's local
 * checked flag.
 */
package com.telrilor.takeout2.homepager2.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.HaveBuyBean;

public class TakeOut2NewEnableBuyAgainViewHolder extends BaseNewBuyAgainViewHolder {

    private final TextView tv_product;
    private final TextView tv_count;
    private final RoundAngleImageView iv_product;
    /**
     * Here iv_check is looked up as an ImageView so bind can set a drawable on it.
     */
    private final ImageView iv_check;

    public TakeOut2NewEnableBuyAgainViewHolder(View view) {
        super(view);
        tv_product = (TextView) view.findViewById(R.id.tv_product);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        iv_product = (RoundAngleImageView) view.findViewById(R.id.iv_product);
        iv_check = (ImageView) view.findViewById(R.id.iv_check);
    }

    @Override
    public void bind(HaveBuyBean.ProductListBean itemBean) {
        // Exceptions are printed and swallowed, so an error before the icon step leaves the icon
        // as it was after the row's last binding.
        try {
            tv_product.setText(itemBean.getName());
            tv_count.setText("x " + itemBean.getSkuQuantity());
            GlideUtil.load(iv_product.getContext(), itemBean.getPicUrl(), iv_product);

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
