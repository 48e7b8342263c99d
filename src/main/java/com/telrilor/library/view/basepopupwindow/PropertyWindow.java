/*
 * The bottom sheet for changing a cart product's spec and quantity. Built from a PropertyBean it
 * shows each attribute's values as tags (the given item layout, a TextView) of which one per
 * attribute is checked; built from a plain product it shows just its picture, price and name.
 * Both have a quantity stepper (from 1, up to the stock when known). Confirm hands the product of
 * the checked values (PropertyUtil.getThisProduct, null without attributes) and the quantity to
 * the PropertyBack, then closes.
 */
package com.telrilor.library.view.basepopupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.library.commons.bean.product.ProductBean;
import com.telrilor.library.commons.bean.product.PropertyBean;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class PropertyWindow extends BasePopupWindow<PropertyBean> {

    /**
     * Receives the chosen product and quantity: PropertyCallBack from the confirm button, the
     * other two from windows that offer adding to the cart or buying at once.
     */
    public interface PropertyBack {
        void PropertyCallBack(ProductBean pb, int num);

        void addToShopCart(ProductBean pb, int num);

        void buyNow(ProductBean productBean, int num);
    }

    private PropertyBack propertyBack;
    private final int flowItemLayout;
    private int num;
    private final int maxNum;
    private TextView numView;

    public PropertyWindow(Context context, PropertyBean propertyBean, int num, int flowItemLayout) {
        super(context, propertyBean);
        this.flowItemLayout = flowItemLayout;
        this.num = Math.max(1, num);
        this.maxNum = Integer.MAX_VALUE;
        LinearLayout root = root(context);
        if (propertyBean != null && propertyBean.getAttributes() != null) {
            for (PropertyBean.Attributes attribute : propertyBean.getAttributes()) {
                if (attribute != null && attribute.getValues() != null) {
                    root.addView(attributeRow(context, attribute.getValues()));
                }
            }
        }
        finish(context, root);
    }

    public PropertyWindow(Context context, String picUrl, double price, String name, int num, int stockNum, int flowItemLayout) {
        super(context);
        this.flowItemLayout = flowItemLayout;
        this.maxNum = stockNum > 0 ? stockNum : Integer.MAX_VALUE;
        this.num = Math.max(1, Math.min(num, maxNum));
        LinearLayout root = root(context);
        LinearLayout header = new LinearLayout(context);
        ImageView picture = new ImageView(context);
        int size = DensityUtils.dip2px(context, 80);
        header.addView(picture, new LinearLayout.LayoutParams(size, size));
        GlideUtil.load(context, picUrl, picture);
        TextView text = new TextView(context);
        text.setText("¥" + price + "\n" + name);
        text.setTextColor(0xFF333333);
        text.setPadding(size / 8, 0, 0, 0);
        header.addView(text);
        root.addView(header);
        finish(context, root);
    }

    public void setPropertyBack(PropertyBack propertyBack) {
        this.propertyBack = propertyBack;
    }

    private LinearLayout root(Context context) {
        int pad = DensityUtils.dip2px(context, 15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        return root;
    }

    private View attributeRow(Context context, final List<PropertyBean.Values> values) {
        final LinearLayout row = new LinearLayout(context);
        int gap = DensityUtils.dip2px(context, 8);
        for (final PropertyBean.Values value : values) {
            TextView tag = (TextView) LayoutInflater.from(context).inflate(flowItemLayout, row, false);
            tag.setText(value.getValue());
            tag.setSelected(value.getChecked());
            tag.setOnClickListener(v -> {
                for (int i = 0; i < values.size(); i++) {
                    values.get(i).setChecked(values.get(i) == value);
                    row.getChildAt(i).setSelected(values.get(i) == value);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, gap, gap, 0);
            row.addView(tag, params);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);
        return scroll;
    }

    private void finish(Context context, LinearLayout root) {
        int pad = DensityUtils.dip2px(context, 10);
        LinearLayout stepper = new LinearLayout(context);
        stepper.setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = stepButton(context, "-", pad);
        numView = stepButton(context, String.valueOf(num), pad);
        TextView plus = stepButton(context, "+", pad);
        minus.setOnClickListener(v -> setNum(num - 1));
        plus.setOnClickListener(v -> setNum(num + 1));
        stepper.addView(minus);
        stepper.addView(numView);
        stepper.addView(plus);
        root.addView(stepper);

        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(0xFFFF6900);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(this);
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMenuView = root;
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView stepButton(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void setNum(int newNum) {
        if (newNum >= 1 && newNum <= maxNum) {
            num = newNum;
            numView.setText(String.valueOf(num));
        }
    }

    @Override
    public void onClick(View v) {
        if (propertyBack != null) {
            propertyBack.PropertyCallBack(PropertyUtil.getThisProduct(mData), num);
        }
        dismiss();
    }
}
