/*
 * Models one row of a mixed coupon list as an int type plus two payload beans, a
 * CouponItemLifeBean and a CouponItemBean. getItemType returns that same type to a
 * MultiItemEntity-based adapter, so TYPE_LIFE (1) or TYPE_NOR (2) picks the row layout. No code
 * here ties the type to which payload is filled.
 */
package com.telrilor.user.coupon.mallcoupon.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 优惠券数据实体
 */
public class CouponBean implements MultiItemEntity {

    /**
     * 生活常购
     */
    public static final int TYPE_LIFE = 1;

    /**
     * 普通
     */
    public static final int TYPE_NOR = 2;

    private int type;
    private CouponItemLifeBean communityCouponDTO;
    private CouponItemBean userCouponShowDTO;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CouponItemLifeBean getCommunityCouponDTO() {
        return communityCouponDTO;
    }

    public void setCommunityCouponDTO(CouponItemLifeBean communityCouponDTO) {
        this.communityCouponDTO = communityCouponDTO;
    }

    public CouponItemBean getUserCouponShowDTO() {
        return userCouponShowDTO;
    }

    public void setUserCouponShowDTO(CouponItemBean userCouponShowDTO) {
        this.userCouponShowDTO = userCouponShowDTO;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
