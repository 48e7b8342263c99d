/*
 * One coupon entry with download status, amounts, discount, titles and codes; the two getters turn
 * the numeric amount and discount into display text.
 */
package com.telrilor.home4.bean;

import java.io.Serializable;
import java.text.DecimalFormat;

public class DeskCoupon implements Serializable {

    /**
    * 状态,1-未下载,2-已下载,3-已领取完,,31-已领取
    */
    public int status;

    public String statusName;


    /**
     * 优惠券图标标记
     * */
    public String couponTag;

    /**
     * 优惠券图标标记url
     */
    public String couponTagUrl;

    /**
    * 优惠券码
    */
    public String couponGroupCode;

    /**
    * 原价整数
    */
    public int useRange;

    /**
     * 原价小数副标题
     */
    public String useRangeSubtitle;

    /**
    * 优惠金额
    */
    public double couponAmount;

    /**
    * 优惠券主标题
    */

    public String themeTitle;

    /**
    * 折扣
    */
    public double couponDiscount;

    /**
    * 1-限金额减免，2-限折扣减免
    */
    public int couponDiscountType;

    /**
    * 加密批次号
    */
    public String encryptionBatchId;

    /**
    * 描述，在详情页显示的
    */
    public String themeDesc;

    /**
    * 优惠券ID
    */
    public String couponThemeId;

    /**
    * 描述副标题
    */
    public String useLimitDesc;

    /**
     * 券批次号
     * */
    public String couponBatchId;

    /**
     * 专区是否有领取过，1有 2没有
     * */
    public int userDraw;

    /**
     * 用于未登录时候的跳转
     * */
    public String routeUrl;

    /**
     * Formats without grouping and without trailing zeros, keeping up to eleven fraction digits:
     * 10.0 becomes "10" and 8.5 becomes "8.5". The decimal separator follows the default locale.
     */
    public String getCouponAmount() {
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        return decimalFormat.format(couponAmount);
    }


    /**
     * Uses the same pattern as getCouponAmount, so a discount of 9.0 shows as "9" and 8.8 shows as
     * "8.8".
     */
    public String getCouponDiscount() {
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        return decimalFormat.format(couponDiscount);
    }
}
