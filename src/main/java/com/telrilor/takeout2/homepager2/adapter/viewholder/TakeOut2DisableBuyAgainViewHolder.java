/*
 * Row holder for a buy-again BuyBean item shown without a selection icon: it looks up its views
 * once in the constructor, and bind writes the name, an "x"-prefixed count and the picture.
 */
package com.telrilor.takeout2.homepager2.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.BuyBean;

public class TakeOut2DisableBuyAgainViewHolder extends BaseBuyAgainViewHolder {

    private final TextView tv_product;
    private final TextView tv_count;
    private final RoundAngleImageView iv_product;
    private final TextView iv_check;

    public TakeOut2DisableBuyAgainViewHolder(View view) {
        super(view);
        tv_product = (TextView) view.findViewById(R.id.tv_product);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        iv_product = (RoundAngleImageView) view.findViewById(R.id.iv_product);
        iv_check = (TextView) view.findViewById(R.id.iv_check);
    }

    @Override
    public void bind(BuyBean.ProductListDTO itemBean) {
        // Any exception in these steps is printed and swallowed, so the remaining steps are
        // skipped and the row keeps what it showed before.
        try {
            tv_product.setText(itemBean.getName());
            // A total count of 3 is shown as "x 3".
            tv_count.setText("x " + itemBean.getTotalCount());
            GlideUtil.load(iv_product.getContext(), itemBean.getPicUrl(), iv_product);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
