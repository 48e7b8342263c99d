/*
 * One page of collected goods: paging counters plus list, the rows of the current page. ListBean
 * holds per-product prices, statuses and promotion tags. Both classes are Serializable, and
 * writing a page also needs every list element to be serializable when it is written.
 */
package com.telrilor.user.bean;

import com.telrilor.library.promotion.PromotionNewBean;

import java.io.Serializable;
import java.util.List;

public class MineCollctionGoodsBean implements Serializable {


    /**
     * endRow : 4
     * hasNextPage : false
     * hasPreviousPage : false
     * isFirstPage : true
     * isLastPage : true
     * navigateFirstPage : 1
     * navigateLastPage : 1
     * navigatePages : 8
     * navigatepageNums : [1]
     * nextPage : 0
     * pageNum : 1
     * pageSize : 20
     * pages : 1
     * prePage : 0
     * size : 4
     * startRow : 1
     * total : 4
     */

    public int endRow;
    /**
     * hasNextPage and isLastPage state the same fact from opposite sides; the sample's single page
     * of 4 rows gives hasNextPage false and isLastPage true.
     */
    public boolean hasNextPage;
    public boolean hasPreviousPage;
    public boolean isFirstPage;
    public boolean isLastPage;
    public int navigateFirstPage;
    public int navigateLastPage;
    public int navigatePages;
    public int nextPage;
    /**
     * pageNum counts from 1, as navigateFirstPage 1 in the sample shows; nextPage and prePage read
     * 0 when there is no such page.
     */
    public int pageNum;
    public int pageSize;
    public int pages;
    public int prePage;
    /**
     * size counts the rows on this page and total counts rows across all pages; with pageSize 20
     * and total 4, pages is 1 and size is 4.
     */
    public int size;
    public int startRow;
    public int total;
    public List<ListBean> list;
    public List<Integer> navigatepageNums;

    /**
     * Prices mix types: linePrice and salePrice are doubles while skuLinePrice, vipPrice and
     * normalPrice are Strings, so parse the String ones before doing arithmetic.
     */
    public static class ListBean implements Serializable {
        /**
         * blackPrice : 0.0
         * blackPriceIcon :
         * checked : false
         * goodsArrivalRemindStatus : 0
         * linePrice : 3.88
         * mpId : 10000193
         * productDesc : 4月份
         * productName : 调味品5
         * productUrl :
         * promotionStartRemindStatus : 0
         * promotionStatus : 0
         * salePrice : 2.88
         * sellStatus : 1
         * skuPublishStatus : 1
         * smpId : SMP20210401173239000000000013
         * skuLinePrice 4.00
         * vipPic:
         * vipPrice:
         */

        public double blackPrice;
        public String blackPriceIcon;
        public boolean checked;
        public int goodsArrivalRemindStatus;
        public double linePrice;
        public String mpId;
        public String productDesc;
        public String productName;
        public String productUrl;
        public int promotionStartRemindStatus;
        public int promotionStatus;
        public double salePrice;
        public int sellStatus;
        public int skuPublishStatus;
        public String smpId;
        public String skuLinePrice;
        public String vipPic;
        public String vipPrice;
        public String normalPrice;
        public List<PromotionNewBean> activityTagList;
    }
}
