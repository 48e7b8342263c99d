/*
 * Lists coupons with a push button whose label and enabled state come from each coupon's isTop
 * flag. Button taps reach the caller through BaseQuickAdapter's child-click listener. The last row
 * gets extra bottom margin.
 */
package com.telrilor.live.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class LiveInteractionCouponAdapter extends BaseQuickAdapter<LivePersonalCouponBean, BaseViewHolder> {

    public LiveInteractionCouponAdapter() {
        super(R.layout.live_interaction_coupon_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePersonalCouponBean item) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        // The last row gets an 80dp bottom margin and every other row 20dp; both are set on each
        // bind, so recycled rows are corrected.
        layoutParams.bottomMargin = DensityUtil.dp2px(helper.getLayoutPosition() == mData.size() - 1 ? 80f : 20f);

        helper.addOnClickListener(R.id.push_tv);
        helper.setText(R.id.activity_tv, item.name);

        helper.setText(R.id.name_text, item.couponName);

        // isTop "0" leaves the button enabled with the push label; any other value, including
        // null, disables it and shows the already-pushed label.
        helper.setEnabled(R.id.push_tv, "0".equals(item.isTop));
        helper.setText(R.id.push_tv, "0".equals(item.isTop) ? "推送" : "已推送");
    }
}
