/*
 * Key names shared across the live feature, for example LIVE_PIC as the Intent extra that carries
 * the live number into LiveActivity. The fields are public, static and not final, so any code can
 * reassign them at runtime and change the key every reader sees.
 */
package com.telrilor.live.utils;

public class LiveConstants {
    public static String LIVE_SHARE_CODE = "shareCode";

    /**
     * 直播号码集合
     */
    public static String LIVE_NUM = "live_num";

    /**
     * LiveFloatingWindowUtils puts the live number under this key when it starts LiveActivity.
     */
    public static String LIVE_PIC = "live_pic";
    /**
     * 直播类型
     */
    public static String LIVE_TYPE = "live_type";

    /**
     * 服务类型
     */
    public static String LIVE_SERVICETYPE = "live_serviceType";

    public static String LIVE_SP = "live_sp";

    //直播列表的号码
    public static String LIVE_NUMBER = "live_number";

    //是否关注
    public static String LIVE_ISCAMERA = "live_is_camera";

    /**
     * 直播间信息
     */
    public static String LIVE_ROOM_INFO = "live_room_info";

    /**
     * 直播数据请求是否结束
     */
    public static String LIVE_DATA_IS_END = "live_data_is_end";

    /**
     * 直播数据请求状态
     */
    public static String LIVE_DATA_STATUS = "live_data_status";

    /**
     * 直播间 用户ID
     */
    public static String LIVE_ROOM_UID = "live_room_uid";

    public static String LIVE_LIST = "live_list";
    public static String LIVE_COUPON = "live_coupon";
    public static String IS_JOIN_DRAW = "is_join_draw";
    public static String LIVE_PRODUCT = "live_product";
    /**
     * From here on, several stored values drop the live_ prefix or use different casing, so code
     * that matches keys must compare against the value, not the field name.
     */
    public static String LIVE_PRODUCT_NUM = "product_num";
    public static String LIVE_STORE_CODE = "store_code";
    public static String LIVE_LUCK_NUMBER = "LuckNumber";
    public static String LIVE_LUCK_GROUP_NUMBER = "LuckGroupNumber";
    public static String LIVE_PRIZE_TYPE = "live_prize_type";
    public static String LIVE_PRIZE_INFO = "live_prize_info";
    public static String LIVE_INFO = "live_info";
    public static String LIVE_FIRST_JOIN = "live_first_join";
    public static String LIVE_REPORT_INFO = "live_report_info";
}
