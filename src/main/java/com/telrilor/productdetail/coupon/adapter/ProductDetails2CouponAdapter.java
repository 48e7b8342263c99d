/*
 * Fills full coupon cards from a list of CouponBean, writing name, subtitle, time and price text
 * into a custom holder and styling a dashed separator. The constructor converts 1dp and 2dp to
 * pixels once. Each bind reuses those two values, so the dash styling follows screen density
 * without being computed again for every row.
 */
package com.telrilor.productdetail.coupon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.ImaginaryLineView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.productdetail.coupon.bean.CouponBean;
import com.telrilor.productdetail2.R;

import java.util.List;

public class ProductDetails2CouponAdapter extends BaseQuickAdapter<CouponBean, ProductDetails2CouponAdapter.CouponHolder> {
    private int dip1;
    private int dip2;

    public ProductDetails2CouponAdapter(Context context, List<CouponBean> data) {
        super(R.layout.productdetail2_coupon_list_item, data);
        // Converted once because convert runs for every bound row. If dip2px scales by screen
        // density, a 3x screen gives dip1 = 3 px and dip2 = 6 px.
        dip1 = DensityUtils.dip2px(context, 1.0F);
        dip2 = DensityUtils.dip2px(context, 2.0F);
    }

    @Override
    protected void convert(CouponHolder helper, CouponBean item) {
        helper.tv_name.setText(item.getCouponName());
        helper.tv_sub_name.setText(item.getCouponSubName());
        helper.tv_time.setText(item.getCouponTime());
        helper.tv_price.setText(item.getCouponPrice());
        // Passes a light gray color, width dip1 and a two-entry dash array of dip2 each. It is
        // reapplied on every bind because recycled holders keep whatever styling they had before.
        helper.v_line.setLineAttribute(Color.parseColor("#E5E5E5"), dip1, new float[]{dip2, dip2});
    }


    /**
     * Public and static with a View constructor so BaseQuickAdapter can create it for the generic
     * holder type. Each child is looked up once here, so convert never repeats findViewById.
     */
    public static class CouponHolder extends BaseViewHolder {
        private AmountTextView tv_unit;
        private AmountTextView tv_price;
        private TextView tv_discount;
        private TextView tv_type;
        private TextView tv_name;
        private TextView tv_sub_name;
        private TextView tv_time;
        private ImaginaryLineView v_line;
        private RoundConstraintLayout ll_item;

        public CouponHolder(View itemView) {
            super(itemView);
            tv_unit = (AmountTextView) itemView.findViewById(R.id.tv_unit);
            tv_price = (AmountTextView) itemView.findViewById(R.id.tv_price);
            tv_discount = (TextView) itemView.findViewById(R.id.tv_discount);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_sub_name = (TextView) itemView.findViewById(R.id.tv_sub_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            v_line = (ImaginaryLineView) itemView.findViewById(R.id.v_line);
            // The item layout's root view must be a RoundConstraintLayout, or this cast throws
            // ClassCastException when a holder is created.
            ll_item = (RoundConstraintLayout) itemView;
        }
    }
}
