/*
 * Coupon tile inflated from a layout, with an amount, an optional unit, a hint and a status label.
 * Four background drawables can be overridden by XML attributes, which are read before the layout
 * is inflated. setCanReceive then switches those backgrounds and the text colours between the
 * claimable and claimed looks, while the other setters each update a single child view.
 */
package com.telrilor.takeout2.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.library.view.AmountTextView;
import com.telrilor.takeout2.R;

public class CustomCouponView extends FrameLayout {
    private LinearLayout ll_amount;
    private AmountTextView tv_amount;
    private TextView tv_hint;
    private TextView tv_status;
    private TextView tv_amount_unit;

    // 可领取状态
    private int  enable_price_bg = R.drawable.takeout2_bg_coupons_notreceive1;
    private int  disable_price_bg = R.drawable.takeout2_bg_coupons_received1;

    private int  enable_operate_bg = R.drawable.takeout2_bg_coupons_notreceive2;
    private int  disable_operate_bg= R.drawable.takeout2_bg_coupons_received2;

    public CustomCouponView(Context context) {
        super(context);
        initView();
    }

    public CustomCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
        initView();
    }

    public CustomCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
        initView();
    }

    private void initAttrs(Context context,AttributeSet attrs) {
        // The TypedArray is recycled at the end, so no value may be read from it after that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCouponView);
        enable_price_bg = typedArray.getResourceId(R.styleable.CustomCouponView_enable_price_bg,R.drawable.takeout2_bg_coupons_notreceive1);
        disable_price_bg = typedArray.getResourceId(R.styleable.CustomCouponView_disable_price_bg,R.drawable.takeout2_bg_coupons_received1);

        enable_operate_bg = typedArray.getResourceId(R.styleable.CustomCouponView_enable_operate_bg,R.drawable.takeout2_bg_coupons_notreceive2);
        disable_operate_bg = typedArray.getResourceId(R.styleable.CustomCouponView_disable_operate_bg,R.drawable.takeout2_bg_coupons_received2);

        typedArray.recycle();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // findViewById calls below search that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.takeout2_custom_coupon_item, this);
        ll_amount = findViewById(R.id.ll_amount);
        tv_amount = findViewById(R.id.tv_amount);
        tv_hint = findViewById(R.id.tv_hint);
        tv_status = findViewById(R.id.tv_status);
        tv_amount_unit = findViewById(R.id.tv_amount_unit);
    }


    public void setCanReceive(boolean isEnable){
        try{
            // Returning early leaves the tile unchanged when a child was not found; any exception
            // during the switch is only printed, so the view may end up partly updated.
            if (ll_amount == null || tv_status == null || tv_amount == null || tv_hint == null) {
                return;
            }
            // Claimable means white text on the enable backgrounds with the label 领取; claimed
            // means mainColor text on the disable backgrounds with the label 已领.
            if (isEnable) {
                ll_amount.setBackgroundResource(enable_price_bg);
                tv_status.setBackgroundResource(enable_operate_bg);
                tv_status.setText("领取");
                tv_status.setTextColor(getResources().getColor(R.color.white));
                tv_amount.setTextColor(getResources().getColor(R.color.white));
                tv_hint.setTextColor(getResources().getColor(R.color.white));
                tv_amount_unit.setTextColor(getResources().getColor(R.color.white));
            } else {
                //已领取
                ll_amount.setBackgroundResource(disable_price_bg);
                tv_status.setBackgroundResource(disable_operate_bg);
                tv_status.setText("已领");
                tv_status.setTextColor(getResources().getColor(R.color.mainColor));
                tv_amount.setTextColor(getResources().getColor(R.color.mainColor));
                tv_hint.setTextColor(getResources().getColor(R.color.mainColor));
                tv_amount_unit.setTextColor(getResources().getColor(R.color.mainColor));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setAmount(String amountText) {
        if (tv_amount != null) {
            tv_amount.setText(amountText);
        }
    }

    public void setDecimalsSplit(boolean isSplit) {
        if (tv_amount != null) {
            tv_amount.setDecimalsSplit(isSplit);
        }
    }

    public void setHint(String text) {
        // A null hint is ignored and keeps the previous text, while an empty string clears it.
        if (text != null) {
            tv_hint.setText(text);
        }
    }

    /**
     * 抵扣前辍单位
     */
    public void showDisCountUnit(boolean isShow) {
        if (tv_amount_unit == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden unit takes no space in the layout.
        if (isShow) {
            tv_amount_unit.setVisibility(VISIBLE);
        } else {
            tv_amount_unit.setVisibility(GONE);
        }
    }
}
