/*
 * Fills one bought-before row for a TakeOut2ProductBean that cannot be bought again. It shows the
 * name, quantity and picture, and it never draws a selection state.
 */
package com.telrilor.takeout2.homepager.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;

/**
 * <p>
 * Description 买过的商品 不可购买的
 */

public class TakeOut2DisableBuyAgainViewHolder extends BaseBuyAgainViewHolder {

    private final TextView tv_product;
    private final TextView tv_count;
    private final RoundAngleImageView iv_product;
    /**
     * This is cast to a TextView, while the enabled holder reads the same id as an ImageView. This
     * layout therefore needs a TextView at iv_check, or the constructor fails with a
     * ClassCastException.
     */
    private final TextView iv_check;

    public TakeOut2DisableBuyAgainViewHolder(View itemView) {
        super(itemView);
        tv_product = itemView.findViewById(R.id.tv_product);
        tv_count = itemView.findViewById(R.id.tv_count);
        iv_product = itemView.findViewById(R.id.iv_product);
        iv_check = itemView.findViewById(R.id.iv_check);
    }

    @Override
    public void bind(TakeOut2ProductBean productBean) {
        // Any exception, such as one from a null bean, is printed and swallowed. A reused row can
        // then keep values from the item it showed before.
        try{
            tv_product.setText(productBean.getName());
            // The quantity is shown with an "x " prefix, so 3 becomes "x 3".
            tv_count.setText("x "+ productBean.getSkuQuantity());
            GlideUtil.load(iv_product.getContext(),productBean.getPicUrl(),iv_product);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
