/*
 * Base holder for coupon rows; the adapter calls convert with the bean and the active filter type
 * to bind each row.
 */
package com.telrilor.user.coupon.mallcoupon.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.user.coupon.mallcoupon.beans.CouponBean;

public abstract class BaseCouponViewHolder extends BaseViewHolder {

  public BaseCouponViewHolder(View view) {
    super(view);
  }

  abstract public void convert(CouponBean item, int filterType);
}
