/*
 * Holds int codes that identify row layouts; every value is distinct, and each new code must avoid
 * all existing ones, since two equal codes could not be told apart. Most CS codes are their base
 * code plus 1000, for example 1007 and 2007, or 1022 and 2022. TYPE_EMPTY is -1, which keeps it
 * below every other code.
 */
package com.telrilor.home4.constant;

public class HomeViewHolderType {
    //头带
    public static final int TYPE_HEAD = 1012;
    /**
     * 空数据
     */
    public static final int TYPE_EMPTY = -1;
    /**
     * 分割线
     */
    public static final int TYPE_SPACING = 1006;
    /**
     * 图文链接
     */
    public static final int TYPE_IMAGE_TEXT = 1011;
    /**
     * 整点秒杀
     */
    public static final int TYPE_SECONDKILL = 1015;
    /**
     * 单商品
     */
    public static final int TYPE_PRODUCT = 1018;
    //单商品
    public static final int TYPE_PRODUCT_CS = 2018;
    /**
     * 广告入口
     */
    public static final int TYPE_AD_ENTRANCE = 1016;

    /**
     * 排行
     */
    public static final int TYPE_RANK = 1017;
    /**
     * 单商品 R1C1
     */
    public static final int TYPE_GOODS_R1C1 = 1107;
    /**
     * Equals TYPE_GOODS_R1C1 (1107) plus 1000.
     */
    public static final int TYPE_GOODS_R1C1_CS = 2107;
    /**
     * 轮播页签
     */
    public static final int TYPE_NAVIGATION_TABS = 1112;
    /**
     * 单商品 R1C2
     */
    public static final int TYPE_GOODS_R1C2 = 1007;

    /**
     * The CS code is TYPE_GOODS_R1C2 (1007) plus 1000; the H5 pair below follows the same rule
     * with 1014 and 2014.
     */
    public static final int TYPE_GOODS_R1C2_CS = 2007;
    public static final int TYPE_H5_MULTIPIC = 1014;
    public static final int TYPE_H5_MULTIPIC_CS = 2014;

    /**
     * 单商品 R1C3
     */
    public static final int TYPE_GOODS_R1C3 = 1024;
    /**
     * Equals TYPE_GOODS_R1C3 (1024) plus 1000.
     */
    public static final int TYPE_GOODS_R1C3_CS = 2024;
    /**
     * 优惠券
     */
    public static final int TYPE_Coupon_one = 1100;
    /**
     * The new single-coupon code is TYPE_Coupon_one plus 5.
     */
    public static final int TYPE_Coupon_one_new = 1105;

    /**
     * Its base is the new code 1105, not TYPE_Coupon_one (1100).
     */
    public static final int TYPE_Coupon_one_CS = 2105;
    /**
     * 优惠券
     */
    public static final int TYPE_Coupon_two = 1101;
    /**
     * The two-coupon codes follow the same offsets: the new code is 1101 plus 5, and the CS code
     * is that plus 1000.
     */
    public static final int TYPE_Coupon_two_new = 1106;
    public static final int TYPE_Coupon_two_CS = 2106;
    /**
     * 优惠券
     */
    public static final int TYPE_Coupon_three = 1102;

    /**
     * 1100 through 1106 are all coupon codes, so any new coupon code needs a value outside that
     * block.
     */
    public static final int TYPE_Coupon = 1103;
    public static final int TYPE_Coupon_New = 1104;
    /**
     * 广告-Channel channel
     */
    public static final int TYPE_AD_CHANNEL = 1013;
    /**
     * Sits between SINGLE_GOODS_RIGHT (1110) and TYPE_NAVIGATION_TABS (1112).
     */
    public static final int TYPE_PRODUCT_CATEGORY = 1111;
    /**
     * 属再专题的预售
     */
    public static final int TYPE_PRESALE_GOODS_R1C1 = 1131;
    /**
     * The presale codes do not rise with the column count: r1c1 is 1131, r1c2 is 1030 and r1c3 is
     * 1029.
     */
    public static final int TYPE_PRESALE_GOODS_R1C2 = 1030;
    public static final int TYPE_PRESALE_GOODS_R1C3 = 1029;
    /**
     * 广告入口
     */
    public static final int TYPE_CHANNEL = 1023;

    /**
     * Differs from TYPE_PRESALE_GOODS_R1C2 by only 2, so check neighbouring values before adding a
     * code in this range.
     */
    public static final int TYPE_PRESALE_PRODUCT = 1032;
    /**
     * 头条
     */
    public static final int TYPE_NEWS = 1019;

    /**
     * 图片滚动
     */
    public static final int TYPE_SLIDESHOW = 1020;

    /**
     * 幻灯轮播
     */
    public static final int TYPE_SLIDER = 1021;
    /**
     * 索菲亚模块
     */
    public static final int TYPE_INDEX_CUBE = 1022;
    /**
     * Equals TYPE_INDEX_CUBE (1022) plus 1000.
     */
    public static final int TYPE_INDEX_CUBE_CS = 2022;
    /**
     * 单商品左文右图
     */
    public static final int SINGLE_GOODS_LEFT = 1109;
    /**
     * Equals SINGLE_GOODS_LEFT (1109) plus 1000.
     */
    public static final int SINGLE_GOODS_LEFT_CS = 2109;
    /**
     * 单商品右文左图
     */
    public static final int SINGLE_GOODS_RIGHT = 1110;
    /**
     * Equals SINGLE_GOODS_RIGHT (1110) plus 1000.
     */
    public static final int SINGLE_GOODS_RIGHT_CS = 2110;
}
