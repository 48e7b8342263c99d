/*
 * Hands the tapped coupon row back to the listener as a CouponsBean.
 */
package com.telrilor.cloud_store.confirm_order.lisenter;

import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderCouponBean;

public interface ClickCouponItemCallBack {
    void onClick(CStoreOrderCouponBean.CouponsBean item);
}
