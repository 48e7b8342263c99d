/*
 * Shows coupon groups as three row types: 0 is a vertical list of usable coupons, 1 is an expand
 * toggle with an arrow, and 2 is a list of expired coupons kept at zero height until opened. Rows
 * of types 1 and 2 share isOpened and mExpiredRecyclerView. Binding type 2 stores its list and
 * applies the current state; tapping the toggle flips the flag, resizes that stored list and
 * rotates the arrow. Coupon taps in both lists go to the same ClickCouponItemCallBack.
 */
package com.telrilor.cloud_store.confirm_order.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloud_store.R;
import com.telrilor.cloud_store.confirm_order.bean.CStoreCouponClassificationBean;
import com.telrilor.cloud_store.confirm_order.lisenter.ClickCouponItemCallBack;
import com.telrilor.library.utils.AntiShakeUtils;

import java.util.List;

public class CouponClassificationAdapter extends BaseMultiItemQuickAdapter<CStoreCouponClassificationBean, BaseViewHolder> {

    /**
     * Shared expand state; it starts closed and survives rebinds because only the toggle changes
     * it.
     */
    private boolean isOpened = false;
    /**
     * The most recently bound expired list; until one is bound, a toggle only flips isOpened, and
     * the state is applied when the list binds.
     */
    private RecyclerView mExpiredRecyclerView;
    private ClickCouponItemCallBack mCallBack;

    public CouponClassificationAdapter(List<CStoreCouponClassificationBean> data, ClickCouponItemCallBack clickCouponItemCallBack) {
        super(data);
        this.mCallBack = clickCouponItemCallBack;

        // These view types must match the values the beans return from getItemType.
        addItemType(0, R.layout.cstore_order_item_can_use_coupon);
        addItemType(1, R.layout.cstore_coupon_expand_layout);
        addItemType(2, R.layout.cstore_order_item_expired_use_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CStoreCouponClassificationBean item) {
        try {
            if (item.getItemType() == 1) {
                View mRlExpand = helper.getView(R.id.mRlExpand);
                ImageView mIvExpand = helper.getView(R.id.mIvExpand);
                mRlExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShakeUtils.isInvalidClick(v)) {
                            return;
                        }
                        // Both branches flip isOpened and then apply it, so two taps end collapsed
                        // again with the arrow back at 0 degrees.
                        if (isOpened) {
                            isOpened = false;

                            updateExpiredRecyclerView(mIvExpand);
                        } else {
                            isOpened = true;
                            updateExpiredRecyclerView(mIvExpand);
                        }
                    }
                });
            } else if (item.getItemType() == 0) {
                RecyclerView canUseRecyclerView = helper.getView(R.id.mCanUseRecyclerView);
                canUseRecyclerView.setLayoutManager(new LinearLayoutManager(canUseRecyclerView.getContext()));
                CStoreCouponItemAdapter canUseAdapter = new CStoreCouponItemAdapter(item.getCoupons(), mCallBack);
                canUseRecyclerView.setAdapter(canUseAdapter);
            } else if (item.getItemType() == 2) {
                mExpiredRecyclerView = helper.getView(R.id.mExpiredRecyclerView);
                // Passing null applies the height without animating, because no arrow view is
                // available in this row.
                updateExpiredRecyclerView(null);
                mExpiredRecyclerView.setLayoutManager(new LinearLayoutManager(mExpiredRecyclerView.getContext()));
                CStoreCouponItemAdapter canUseAdapter = new CStoreCouponItemAdapter(item.getCoupons(), mCallBack);
                mExpiredRecyclerView.setAdapter(canUseAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateExpiredRecyclerView(ImageView mIvExpand) {
        try {
            if (mExpiredRecyclerView != null) {
                ViewGroup.LayoutParams layoutParams = mExpiredRecyclerView.getLayoutParams();

                // Open means wrap-content height with the arrow turned to 180; closed means height
                // 0 with the arrow at 0. Each change is animated linearly over 250 ms.
                if (isOpened) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    startAnimtion(mIvExpand, 180);
                } else {
                    layoutParams.height = 0;
                    startAnimtion(mIvExpand, 0);
                }

                // Setting the params again is what makes the list lay out with the new height.
                mExpiredRecyclerView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAnimtion(ImageView mIvExpand, int rotation) {
        if (mIvExpand != null) {
            mIvExpand.animate().rotation(rotation).setDuration(250l).setInterpolator(new LinearInterpolator()).start();
        }
    }
}
