/*
 * Feeds coupon beans to a multi-type list, choosing a life-coupon holder or the regular coupon
 * holder by view type and handing all binding to the holder's own convert. The current filter type
 * is stored here and passed into every bind, so set it before refreshing the list. The share
 * listener is a public field, and the regular holder receives this adapter when it is created.
 */
package com.telrilor.user.coupon.mallcoupon.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.user.R;
import com.telrilor.user.coupon.mallcoupon.adapter.viewholder.BaseCouponViewHolder;
import com.telrilor.user.coupon.mallcoupon.adapter.viewholder.CouponLifeViewHolder;
import com.telrilor.user.coupon.mallcoupon.adapter.viewholder.CouponViewHolder;
import com.telrilor.user.coupon.mallcoupon.beans.CouponBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponItemBean;

import java.util.List;

public class CouponItemAdapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {

  public OnShareClickListener onShareClickListener;
  private int currentFilterType;

  public int getCurrentFilterType() {
    return currentFilterType;
  }

  public void setCurrentFilterType(int currentFilterType) {
    this.currentFilterType = currentFilterType;
  }

  public CouponItemAdapter(List<CouponBean> data) {
    super(data);
  }

  @Override
  protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    // 类型 1 为生活券
    if(viewType == 1)
      return new CouponLifeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.user_item_wallet_coupons_v2, parent, false));
    return new CouponViewHolder(LayoutInflater.from(mContext).inflate(R.layout.user_item_wallet_coupons_v2, parent, false), this);
  }

  @Override
  protected void convert(BaseViewHolder helper, CouponBean item) {
    // The cast holds because every holder created above extends BaseCouponViewHolder.
    BaseCouponViewHolder holder = (BaseCouponViewHolder) helper;
    holder.convert(item, getCurrentFilterType());
  }

  public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
    this.onShareClickListener = onShareClickListener;
  }

  public interface OnShareClickListener {

    void shareCoupon(CouponItemBean couponItemBean);
  }
}
