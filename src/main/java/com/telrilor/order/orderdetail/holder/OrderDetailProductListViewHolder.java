/*
 * Binds an ordinary product row: picture, name, price and quantity from one ProductListBean.
 */
package com.telrilor.order.orderdetail.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.order.R;
import com.telrilor.order.bean.ProductListBean;

public class OrderDetailProductListViewHolder extends BaseProductViewHolder {
    private final ImageView imageview;
    private final TextView tvTitle;
    private final TextView tvPrice;
    private final TextView tvNum;

    public OrderDetailProductListViewHolder(View itemView) {
        super(itemView);

        // Views are looked up once per holder, so binding a recycled row only sets values.
        imageview = itemView.findViewById(R.id.img);
        tvTitle = itemView.findViewById(R.id.text_title);
        tvPrice = itemView.findViewById(R.id.text_price);
        tvNum = itemView.findViewById(R.id.num);
    }

    @Override
    public void setPublicData(Context mContext, ProductListBean item, int position) {
        GlideUtil.load(mContext, item.getPicUrl(), imageview);
        // The prefixes are added here, not in the bean: a price of 12.5 and a num of 2 show as "¥
        // 12.5" and "x2".
        tvPrice.setText("¥ " + item.getPrice());
        tvTitle.setText(item.getName());
        tvNum.setText("x" + item.getNum());
    }
}
