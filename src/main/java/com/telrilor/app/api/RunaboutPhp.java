/*
 * Gathers the user-centre URL strings for profile, order counts, addresses, ycard and coupons, red
 * packets, favourites, footprints and messages, each built from the host and a /runabout/service
 * path. The fields are public, static and not final. They are computed once at class
 * initialization, yet any code can still reassign them, and each request uses whatever string the
 * field holds at that moment.
 */
package com.telrilor.app.api;

public class RunaboutPhp implements Config{
    //个人信息
    public static String memberDetail = host + "/runabout/service/memberDetail";//个人详情
    //我的订单列表
    public static String myOrderCount = host +"/runabout/service/memberOrderCount";//我的订单部分列表
    //收货地址
    public static String memberAddrsList = host +"/runabout/service/memberAddrsList";//收货地址列表
    /**
     * The address group gives list, set-default, edit, delete and add their own paths, while
     * memberDetailAddr loads the data for the add/edit page.
     */
    public static String memberAddrsDefault = host +"/runabout/service/memberAddrsDefault";//设置默认地址
    public static String memberAddrsEdit = host +"/runabout/service/memberAddrsEdit";//修改地址
    public static String memberAddrsDelete = host +"/runabout/service/memberAddrsDelete";//删除地址
    public static String memberAddrsAdd = host +"/runabout/service/memberAddrsAdd";//添加地址
    public static String memberDetailAddr =host + "/runabout/service/memberDetailAddr";//添加/修改地址页数据加载
    public static String queryPageYcard =host + "/runabout/service/queryPageYcard";//优卡
    public static String queryPageMemberCoupon=host + "/runabout/service/queryPageMemberCoupon";//可用优惠券
    public static String pageQueryMemberCouponRedemption=host + "/runabout/service/pageQueryMemberCouponRedemption";//历史优惠券
    public static String ycardBinding=host + "/runabout/service/ycardBinding";//绑定优卡
    public static String couponBinding=host + "/runabout/service/couponBinding";//绑定优惠券
    public static String pointDetailedList =host + "/runabout/service/pointDetailedList";//优卡明细
    /**
     * ycardQuery carries no label; only its path identifies it among the ycard calls.
     */
    public static String ycardQuery =host + "/runabout/service/ycardQuery";
    //个人中心相关接口
    //我的拆红包
    public static String redpacketInit= host + "/runabout/service/redpacketInit";//拆红包初始页（拆红包数量+用户头像）
    /**
     * Received and sent red packets each pair a list URL with a detail URL, and redpacketCreate
     * makes a new packet.
     */
    public static String redpacketReceiveList= host + "/runabout/service/redpacketReceiveList";//拆过的红包列表
    public static String redpacketReceiveDetail= host + "/runabout/service/redpacketReceiveDetail";//拆红包查看
    public static String redpacketSendList= host + "/runabout/service/redpacketSendList";//分享的红包列表
    public static String redpacketSendDetail= host + "/runabout/service/redpacketSendDetail";//分享的红包查看
    public static String redpacketCreate= host + "/runabout/service/redpacketCreate";//生成红包

    //收藏夹与足迹
    public static String queryMemberFavorite= host +"/runabout/service/queryMemberFavorite";//我的收藏
    public static String queryMemberFootPrints= host +"/runabout/service/queryMemberFootPrints";//我的足迹

    //消息通知
    public static String listMemberMsgCategory= host +"/runabout/service/listMemberMsgCategory";//消息类别
    public static String pageQueryMemberMsgListByType= host +"/runabout/service/pageQueryMemberMsgListByType";//某类别下所有消息

    /**
     * selectRegions serves the random address for home-page sharing, yet sits under the runabout
     * service like the favourite calls below.
     */
    public static String selectRegions= host +"/runabout/service/selectRegions";//首页分享radom（随机地址）
    public static String addFav= host +"/runabout/service/addFav";//添加收藏
    public static String cancelFav= host +"/runabout/service/cancelFav";//取消收藏
}
