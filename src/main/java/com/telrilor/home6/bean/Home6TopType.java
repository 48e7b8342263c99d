/*
 * Constants for the home-page top list: int view types returned by Home6TopDataBean.getItemType,
 * and String module codes matching moduleCode values. The int values are neither contiguous nor
 * declared in numeric order, so they cannot serve as array indexes without a lookup.
 */
package com.telrilor.home6.bean;

public class Home6TopType {

    // 默认 -1
    public static final int Type_Default = -1;

    //用户信息 1
    public static final int Type_user = 1;

    //搜索 2
    public static final int Type_search = 2;

    //震屏广告 3
    public static final int Type_bullyScreen = 3;

    //广告 5
    public static final int Type_banner = 5;

    //新人专享 7
    public static final int Type_new_user = 7;

    //为你推荐 8
    public static final int Type_newOrOlder = 8;

    //直通车1 9
    public static final int Type_ztoAdvertisement1 = 9;

    //跑马灯 11
    public static final int Type_notice = 11;

    //直通车2 12
    public static final int Type_ztoAdvertisement2 = 12;

    //推荐页签 13
    public static final int Type_recommendTabV2 = 13;

    //悬浮窗 14
    public static final int Type_floatWindow = 14;

    //金刚区
    public static final int Type_functionEntrance = 18;
    //服务区
    public static final int Type_serviceEntranceV2 = 19;

    //金刚区v5
    public static final int Type_jinGangV5 = 21;
    //广告区
    public static final int Type_bannerMin = 22;

    //包含模块化，订单模块
    public static final int Type_functionEntranceV2 = 23;

    //新的搜索
    public static final int Type_New_Search = 26;

    /**
     * 27 sits between 26 and 28, has no label, and getItemType never returns it.
     */
    public static final int Type_BullBg_Search = 27;

    //分类菜单
    public static final int Type_categorize = 16;


    /**
     * Every int here must differ from the others, including 16, which is declared out of order
     * above; a reused value would make two modules report the same view type.
     */
    public static final int Type_functionEntranceV3 = 28;

    //金刚区v6
    public static final int Type_jinGangV6 = 29;


    /**
     * getItemType and the isX helpers compare against their own literals rather than these
     * constants, so renaming a value here does not change the mapping. For example, new_search
     * holds "general_search", which getItemType maps to 26 without using this constant.
     */
    public static final String topLocation = "topLocation";

    //用户信息
    public static final String user = "userV3";

    //搜索 2
    public static final String search = "searchV4";

    //震屏广告
    public static final String bullyScreen = "bullyScreen";

    public static final String function = "function";

    public static final String jinGangV5 = "jinGangV5";
    public static final String jinGangV6 = "jinGangV6";
    //新人专享
    public static final String newUserV2 = "newUserV2";

    //广告
    public static final String banner = "banner";

    //为你推荐
    public static final String newOrOlder = "newOrOlder";
    //跑马灯
    public static final String notice = "notice";

    //直通车
    public static final String ztoAdvertisement1 = "ztoAdvertisement1";
    public static final String ztoAdvertisement2 = "ztoAdvertisement2";

    //推荐页签
    public static final String recommendTabV2 = "recommendTabV2";

    //分类菜单
    public static final String categorize = "categorize";
    //小广告
    public static final String bannerMin = "bannerMin";

    //首页新的搜索
    public static final String new_search = "general_search";


    //新的功能配置（营销，金刚区，商品分组）
    public static final String functionEntranceV2 = "functionEntranceV2";
    public static final String functionEntranceV3 = "functionEntranceV3";


    //用于推荐页下边的营销
    public static final String promotionV2 = "promotionV2";
    public static final String promotionV3 = "promotionV3";

    //banner与tab之间的榜单
    public static final String rankList = "rankList";

    /**
     * Home6TopDataBean.isFloatWindow also matches this code, while getItemType sends it to
     * Type_Default rather than to Type_floatWindow (14).
     */
    public static final String floatWindow = "floatWindow";
}
