/*
 * Holds the views of one product card and fills them from a
 * Home6NewBornProdBean.NewUserProductStoreyDTOS. It wires two clicks: the cart badge calls the
 * ClickAddCart callback with tracking data, and the card body opens the product detail page with
 * the product id and source labels. The adapter creates the holder with a context and the
 * callback, then calls bindViewHolder for each position. Prices pass through StringUtils.trimPrice
 * before display, and the old price and its currency sign are drawn struck through.
 */
package com.telrilor.home6.newborn.holder;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.R;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home6.bean.Home6NewBornProdBean;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.RoundConstraintLayout;

public class Home6NewBornProdViewHolder extends BaseViewHolder {

    private final ImageView iv_product_pic;
    private final ImageView iv_price_tip;
    private final TextView tv_product_name;
    private final TextView tv_product_sub_name;
    private final TextView tv_old_price_unit;
    private final AmountTextView tv_product_price_unit;
    private final AmountTextView tv_product_price;
    private final TextView tv_old_price;
    private final BadgeCartView iv_addtocart;
    private final RoundConstraintLayout rl_product_item;

    /**
     * Supplied by the adapter and may be null; if it is, the cart click does nothing.
     */
    private ClickAddCart clickAddCart;

    private Context context;

    public Home6NewBornProdViewHolder(Context context, View itemView, ClickAddCart clickAddCart) {
        super(itemView);
        rl_product_item = (RoundConstraintLayout) itemView.findViewById(R.id.rl_product_item);
        iv_product_pic = (ImageView) itemView.findViewById(R.id.iv_product_pic);
        iv_price_tip = (ImageView) itemView.findViewById(R.id.iv_price_tip);
        tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
        tv_old_price_unit = (TextView) itemView.findViewById(R.id.tv_old_price_unit);
        tv_product_sub_name = (TextView) itemView.findViewById(R.id.tv_product_sub_name);
        tv_product_price_unit = (AmountTextView) itemView.findViewById(R.id.tv_product_price_unit);
        tv_product_price = (AmountTextView) itemView.findViewById(R.id.tv_product_price);
        tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
        iv_addtocart = (BadgeCartView) itemView.findViewById(R.id.iv_addtocart);
        this.clickAddCart = clickAddCart;

        TextPaint paint = tv_old_price.getPaint();
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // turned back on in the next call.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        paint.setAntiAlias(true);//抗锯齿

        TextPaint paint2 = tv_old_price_unit.getPaint();
        paint2.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        paint2.setAntiAlias(true);//抗锯齿
        // The currency sign never changes, so it is set once here instead of on every bind.
        tv_old_price_unit.setText("¥");

        this.context = context;

    }

    public void bindViewHolder(int position, Home6NewBornProdBean.NewUserProductStoreyDTOS data) {
        try {
            // An empty URL skips the load entirely, and the view is cleared instead of keeping
            // whatever image it already had.
            if (!TextUtils.isEmpty(data.getSkuPicUrl()))
                GlideUtil.load(context, data.getSkuPicUrl(), iv_product_pic);
            else
                iv_product_pic.setImageDrawable(null);

            if (!TextUtils.isEmpty(data.getTagIcon())) {
                iv_price_tip.setVisibility(View.VISIBLE);
                GlideUtil.load(context, data.getTagIcon(), iv_price_tip);
            } else {
                iv_price_tip.setVisibility(View.GONE);
            }

            tv_product_name.setText(data.getSkuName());
            tv_product_name.setSingleLine(true);
            tv_product_price.setText(StringUtils.trimPrice(data.getSalePrice()));
            tv_old_price.setText(StringUtils.trimPrice(data.getLinePrice()));

            iv_addtocart.setVisibility(View.VISIBLE);
            iv_addtocart.setMPid(data.getMpId(), 0);
            // The listener captures data, so each rebind replaces it with a listener tied to the
            // newly bound product.
            iv_addtocart.setOnClickListener(v -> {
                // The callback fires only when it is non-null and mpId is non-empty. The tracking
                // bean passed along is null if building it failed.
                if (clickAddCart != null && !TextUtils.isEmpty(data.getMpId())) {
                    clickAddCart.addCart(v, data.getMpId(), getAddCartGIOData(data));
                }
            });

            rl_product_item.setOnClickListener(new ViewClickProxy(v -> {
                try {
                    if (!TextUtils.isEmpty(data.getMpId())) {
                        Bundle bundle = new Bundle();
                        // The bundle carries the mpId, fixed source page and area labels, the
                        // bound position as a string, and a fixed channel label for the detail
                        // route.
                        bundle.putString("MPID", data.getMpId());
                        bundle.putString("SOURCEPAGE", "首页");
                        bundle.putString("SOURCEAREA", "首页");
                        bundle.putString("SOURCEPOSITION", position + "");
                        bundle.putString("GOODSCHANNEL", "电商");

                        JumpUtils.toActivity("lyf://productdetail", bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the tracking bean from the product's id, sku code, sku name, sale price and line
     * price, with two empty leading fields and a fixed "1". Any exception is printed, and null is
     * returned instead.
     */
    private AddCartGIOBean getAddCartGIOData(Home6NewBornProdBean.NewUserProductStoreyDTOS productData) {
        try {
            String linePrice = productData.getLinePrice();
            String salePrice = productData.getSalePrice();
            return new AddCartGIOBean("","",productData.getMpId(),
                    productData.getSkuCode(), productData.getSkuName(),"1",salePrice,linePrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
