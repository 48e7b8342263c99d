/*
 * Coupon-center row reporting MY_COUPON_CENTER, with its ad entries in personal_coupon_center.
 */
package com.telrilor.user.bean;

import com.telrilor.library.commons.bean.homepager.Ad;

import java.util.List;

public class PersonalCouponCenterBean extends MineItemType {
    @Override
    public int getItemType() {
        return MY_COUPON_CENTER;
    }

    public List<Ad> personal_coupon_center;
}
