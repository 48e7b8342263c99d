/*
 * A bottom sheet listing the coupons offered for the cart's products, one line each (theme,
 * value, rule), with a button that closes it.
 */
package com.telrilor.library.view.basepopupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrilor.library.commons.bean.product.CouponBean;
import com.telrilor.library.utils.DensityUtils;

import java.util.List;

public class CouponWindow extends BasePopupWindow<List<CouponBean>> {

    public CouponWindow(Context context, List<CouponBean> coupons) {
        super(context, coupons);
        int pad = DensityUtils.dip2px(context, 15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("优惠券");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        if (coupons == null || coupons.isEmpty()) {
            list.addView(line(context, "暂无可领取的优惠券", pad));
        } else {
            for (CouponBean coupon : coupons) {
                StringBuilder text = new StringBuilder();
                for (String part : new String[]{coupon.themeTitle, coupon.couponValue, coupon.moneyRule}) {
                    if (!TextUtils.isEmpty(part)) {
                        text.append(text.length() > 0 ? "  " : "").append(part);
                    }
                }
                list.addView(line(context, text.toString(), pad));
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 300)));

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFFFF6900);
        close.setGravity(Gravity.CENTER);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        close.setOnClickListener(this);
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMenuView = root;
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView line(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setPadding(0, pad / 2, 0, pad / 2);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
