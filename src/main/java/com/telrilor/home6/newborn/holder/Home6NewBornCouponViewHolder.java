/*
 * Holds the views of one coupon card and fills them from a Home6NewBornCouponBean.CouponList. The
 * amount, the amount suffix, the usage range and the usage limit go into text views. A status
 * stamp is shown or hidden, and its image depends on the coupon status.
 */
package com.telrilor.home6.newborn.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.R;
import com.telrilor.home6.bean.Home6NewBornCouponBean;
import com.telrilor.library.view.AmountTextView;

public class Home6NewBornCouponViewHolder extends BaseViewHolder {

    private AmountTextView tvAmount;
    private TextView tvAmountRight;
    private TextView tvActiveName;
    private TextView tvTerm;
    /**
     * The stamp image and its overlay view are always toggled together, so they keep the same
     * visibility.
     */
    private final ImageView ivStatus;
    private final View vStatus;

    private Context context;

    public Home6NewBornCouponViewHolder(Context context, View itemView) {
        super(itemView);
        tvAmount = itemView.findViewById(R.id.tv_amount);
        tvAmountRight = itemView.findViewById(R.id.tv_amount_right);
        tvActiveName = itemView.findViewById(R.id.tv_active_name);
        tvTerm = itemView.findViewById(R.id.tv_term);
        ivStatus = itemView.findViewById(R.id.iv_status);
        vStatus = itemView.findViewById(R.id.v_status);
        this.context = context;

    }

    public void bindViewHolder(int position, Home6NewBornCouponBean.CouponList couponList) {
        try {
            tvAmount.setText(couponList.getCouponDisCount());
            tvAmountRight.setText(couponList.getCouponDiscountTextSuffix());
            tvActiveName.setText(couponList.getUseRangeStr());
            tvTerm.setText(couponList.getUseLimitDesc());
            // any status other than 2 shows a status stamp over the coupon
            if (couponList.getStatus() != 2) {
                ivStatus.setVisibility(View.VISIBLE);
                vStatus.setVisibility(View.VISIBLE);
                // Status 4 shows the used stamp; every other status except 2 falls back to the
                // expired stamp.
                if (couponList.getStatus() == 4) {
                    ivStatus.setImageResource(R.drawable.home6_used);
                } else {
                    ivStatus.setImageResource(R.drawable.home6_expired);
                }
            } else {
                // Both stamp views are hidden explicitly because a recycled holder may still show
                // the stamp from an earlier coupon.
                ivStatus.setVisibility(View.GONE);
                vStatus.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception, such as a null couponList, is printed and swallowed, which can leave
            // the card partly filled.
            e.printStackTrace();
        }
    }
}
