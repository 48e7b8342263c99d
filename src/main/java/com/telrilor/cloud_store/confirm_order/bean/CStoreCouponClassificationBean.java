/*
 * Wraps one row of a multi-type list adapter. getItemType returns the value given to setType,
 * which picks one of the three row constants, and the row carries its own coupons list. coupons
 * starts as an empty list, so getCoupons returns null only if setCoupons was given null.
 */
package com.telrilor.cloud_store.confirm_order.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CStoreCouponClassificationBean implements MultiItemEntity {

    public static final int CAN_USE_COUPON = 0;//可使用
    public static final int EXPAND_BUTTON = 1;//展开
    public static final int EXPIRED_COUPON = 2;//失效优惠券

    /**
     * Defaults to 0, which is CAN_USE_COUPON, until setType is called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    private List<CStoreOrderCouponBean.CouponsBean> coupons = new ArrayList<>();

    public List<CStoreOrderCouponBean.CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CStoreOrderCouponBean.CouponsBean> coupons) {
        this.coupons = coupons;
    }
}
