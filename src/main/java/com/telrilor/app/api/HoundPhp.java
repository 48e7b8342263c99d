/*
 * Collects URL strings for the goods service's flash-sale, category, comment and goods-list calls,
 * each host plus a /hound/service path; the typed Hound interface covers that service's
 * goods-detail calls.
 */
package com.telrilor.app.api;

public class HoundPhp implements Config{
    //定义网络请求URL常用属性
    public static String getQianggouData = host + "/hound/service/getQianggouData";//限时抢购商品
    public static String getAllCate = host + "/hound/service/getAllCate";//商品分类
    public static String getFlashIndex = host + "/hound/service/getFlashIndex";//限时抢购活动列表
    public static String getFlashFocus = host + "/hound/service/getFlashFocus";//热门主题
    public static String commentList =host + "/hound/service/commentList";//商品口碑
    public static String getOrderGoods =host+"/hound/service/getOrderGoods";//获取订单商品(评论列表)
    public static String addComment= host +"/hound/service/addComment";//添加评论
    public static String getGoodsList= host +"/hound/service/getGoodsList";//商品列表
}
