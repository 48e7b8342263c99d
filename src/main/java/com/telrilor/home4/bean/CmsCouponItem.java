/*
 * Wraps a coupon floor response: a message title, content and route, paging totals, and in obj the
 * resource type, seller, module id and resource list.
 */
package com.telrilor.home4.bean;

import java.util.List;

public class CmsCouponItem {

    /**
     * 标题
     */
    public String title;

    /**
     * 内容
     */
    public String content;

    /**
     * 跳转路由
     */
    public String appRouteUrl;

    public CouponlistBean obj;
    public int total;
    public int totalPage;


    /**
     * refType tells which kind of resource refDataList holds.
     */
    public static class CouponlistBean {
        /**
         * 资源类型
         * 1-PC端楼层,2-APP首页楼层,3-单个商品,4-加油站活动,5 - 品牌特卖
         * 6-发现楼层 7-店长楼层 8-分享商品 9-秒杀商品
         */
        public int refType;

        /**
         * 卖家ID
         */
        public int companyId;

        /**
         * 模块ID
         */
        public long cmsModuleId;

        /**
         * 资源集合
         */
        public List<RefDataListBean> refDataList;
    }
}
