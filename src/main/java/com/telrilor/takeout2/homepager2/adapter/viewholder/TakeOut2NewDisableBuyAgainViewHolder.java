/*
 * Row holder for a previously bought HaveBuyBean item shown without a selection icon: views are
 * looked up once in the constructor, and bind writes the name, an "x"-prefixed SKU quantity and
 * the picture.
 */
package com.telrilor.takeout2.homepager2.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.HaveBuyBean;

public class TakeOut2NewDisableBuyAgainViewHolder extends BaseNewBuyAgainViewHolder {

    private final TextView tv_product;
    private final TextView tv_count;
    private final RoundAngleImageView iv_product;
    private final TextView iv_check;

    public TakeOut2NewDisableBuyAgainViewHolder(View view) {
        super(view);
        tv_product = (TextView) view.findViewById(R.id.tv_product);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        iv_product = (RoundAngleImageView) view.findViewById(R.id.iv_product);
        iv_check = (TextView) view.findViewById(R.id.iv_check);
    }

    @Override
    public void bind(HaveBuyBean.ProductListBean itemBean) {
        // An exception from any step is printed and swallowed; the steps after it are skipped,
        // which leaves the row partly filled.
        try {
            tv_product.setText(itemBean.getName());
            // A SKU quantity of 2 is shown as "x 2".
            tv_count.setText("x " + itemBean.getSkuQuantity());
            GlideUtil.load(iv_product.getContext(), itemBean.getPicUrl(), iv_product);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
