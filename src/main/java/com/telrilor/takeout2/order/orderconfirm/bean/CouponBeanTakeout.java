/*
 * Coupon row for a multi-type list, whose view type depends only on couponFlag.
 */
package com.telrilor.takeout2.order.orderconfirm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CouponBeanTakeout implements MultiItemEntity {

    public String couponCode;
    public String couponName;
    public String couponSavedAmount;
    public String couponDiscount;
    public int couponFlag;
    public int selected;
    public String reasonOfNotAvailable;
    public String discountPrice;
    public String couponUrl;
    public String iconUrl;
    public String startTime;
    public String endTime;
    public String couponType;

    @Override
    public int getItemType() {
        // Flags 1 and 3 map to type -1 and any other value maps to -2; for example, the default
        // flag of 0 gives -2.
        if (couponFlag == 1 || couponFlag == 3) {
            return -1;
        } else {
            return -2;
        }
    }
}
