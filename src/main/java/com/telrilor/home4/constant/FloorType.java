/*
 * Holds the string keys that name CMS floor types; each value is case-sensitive and must match
 * exactly wherever it is compared. Spellings mix underscores, hyphens and camel case, and the CS
 * variants follow no single pattern (r1c1_cs, item-r1c2, cube-cstore, h5_multipic_cloud,
 * multi-coupons-cstore). A variant key therefore can't be built by appending a suffix to its base
 * key, and each one has to be written out in full.
 */
package com.telrilor.home4.constant;

public class FloorType {
    /**
     * 楼层分割线
     */
    public static final String TYPE_SPACING = "spacing";
    /**
     * 幻灯轮播
     */
    public static final String TYPE_SLIDESHOW = "slideShow";
    /**
     * 标题/分类
     */
    public static final String TYPE_CATEGORY = "category";
    /**
     * 单商品
     */
    public static final String TYPE_SINGLE_GOODS = "single_goods";
    /**
     * NEW
     */
    public static final String TYPE_One_new = "r1c1_new";
    /**
     * The two-column counterpart of TYPE_One_new; it differs from TYPE_TWO only by the _new
     * suffix, so the two must stay distinct.
     */
    public static final String TYPE_TWO_New = "r1c2_new";
    /**
     * The CS forms of the new single and two-column keys, made by appending _cs to the plain r1c1
     * and r1c2 values rather than to the _new values.
     */
    public static final String TYPE_One_new_CS = "r1c1_cs";
    public static final String TYPE_TWO_New_CS = "r1c2_cs";

    /**
     * 单商品
     */
    public static final String TYPE_One = "r1c1";
    /**
     * 双列商品
     */
    public static final String TYPE_TWO = "r1c2";
    /**
     * 三列商品
     */
    public static final String TYPE_Three = "r1c3";
    /**
     * 单商品左文右图
     */
    public static final String TYPE_SINGLE_PRODUCT_PIC_LEFT = "product_picLeft";
    /**
     * The CS variant appends _cs to the base key's value.
     */
    public static final String TYPE_SINGLE_PRODUCT_PIC_LEFT_CS = "product_picLeft_cs";
    /**
     * 单商品右文左图
     */
    public static final String TYPE_SINGLE_PRODUCT_PIC_RIGHT = "product_picRight";
    public static final String TYPE_SINGLE_PRODUCT_PIC_RIGHT_CS = "product_picRight_cs";
    /**
     * 图文链接
     */
    public static final String TYPE_IMAGE_TEXT = "img_text";
    /**
     * 图文视频
     */
    public static final String TYPE_H5_MULTIPIC = "h5_multipic";
    /**
     * This variant uses a _cloud suffix instead of _cs.
     */
    public static final String TYPE_H5_MULTIPIC_CS = "h5_multipic_cloud";
    /**
     * These three coupon keys differ in separator as well as wording: the first uses an
     * underscore, the other two use hyphens.
     */
    public static final String AVAILABLE_COUPONS = "available_coupons";
    public static final String MULTI_COUPONS = "multi-coupons";
    public static final String AVAILABLE_COUPONS_CS = "multi-coupons-cstore";
    /**
     * The CS goods keys use an item prefix in place of goods, so TYPE_GOODS_CS is item-r1c2 while
     * TYPE_GOODS is plain goods.
     */
    public static final String TYPE_GOODS = "goods";
    public static final String TYPE_GOODS_R1C3 = "goods-r1c3";
    public static final String TYPE_GOODS_CS = "item-r1c2";
    public static final String TYPE_GOODS_R1C3_CS = "item-r1c3";
    public static final String TYPE_GOODS_R1C1_CS = "item-r1c1";

    /**
     * 轮播页签
     */
    public static final String TYPE_NAVIGATION_TABS = "navigation-tabs";
    /**
     * Adds _cs to the value of TYPE_PRODUCT, which is declared just below.
     */
    public static final String TYPE_PRODUCT_CS = "product_cs";
    /**
     * 立减标签
     */
    public static final String TYPE_PRODUCT = "product";

    /**
     * cms的预售模块
     */
    public static final String TYPE_PRESALE_PRODUCT = "presale_product";
    /**
     * The presale keys switch to hyphens, while TYPE_PRESALE_PRODUCT above uses an underscore.
     */
    public static final String TYPE_PRESALE_GOODS = "presale-goods";
    public static final String TYPE_PRESALE_GOODS_R1C3 = "presale-goods-r1c3";
    public static final String TYPE_PRESALE_SINGLE_GOODS = "presale-single-goods";

    /**
     * 秒杀
     */
    public static final String TYPE_SECONDKILL = "secondKill";
    /**
     * 广告-横幅
     */
    public static final String TYPE_AD_BANNER = "ad_banner";
    /**
     * 广告-banner2.0-上下
     */
    public static final String TYPE_AD_HEADER = "ad_header";
    /**
     * 广告-banner2.0-下载
     */
    public static final String TYPE_AD_CHANNEL = "ad_channel";
    /**
     * 活动入口
     */
    public static final String TYPE_AD_ENTRANCE = "ad_entrance";
    /**
     * 排行
     */
    public static final String TYPE_RANK = "rank";

    /**
     * 头条
     */
    public static final String TYPE_NEWS = "news";

    /**
     * 图片滚动
     */
    public static final String TYPE_SLIDER = "slider";
    /**
     * 索菲亚模块
     */
    public static final String TYPE_INDEX_CUBE = "index_cube";
    /**
     * Unlike most CS keys, this value does not start from the base value index_cube.
     */
    public static final String TYPE_INDEX_CUBE_CS = "cube-cstore";
    /**
     * 瞄点管理
     */
    public static final String TYPE_FOOT_GUIDE = "foot_guide";
    /**
     * 频道入口
     */
    public static final String TYPE_CHANNEL = "channel";
}
