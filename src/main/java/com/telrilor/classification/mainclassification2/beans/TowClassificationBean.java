/*
 * Second-level category that also holds its own paging and sort state. The presenter reads
 * frontCategoryId, leafType, currentPage and sort to build each goods request. After a successful
 * page it advances currentPage and sets isLastPage.
 */
package com.telrilor.classification.mainclassification2.beans;

import java.util.List;

public class TowClassificationBean {

    /**
     * Sort codes sent as sortType; DEFAULT_SORT leaves that parameter out of the request.
     */
    public static final int DEFAULT_SORT = 0;//默认排序
    public static final int SALES_SORT = 21;//销售量排序
    public static final int PRICE_UP_SORT = 40;//价格由低到高
    public static final int PRICE_DOWN_SORT = 41;//价格由高到低

    public String icon;

    public int sort = DEFAULT_SORT;    //默认综合排序
    public String frontCategoryId;
    public String frontCategoryName;
    public int leafType;
    public List<TowClassificationBean> children;
    public List<BannerClassificationBean> bannerUrlList;

    public boolean isLastPage;
    public int currentPage = 1;

    /**
     * True once a response reported the last page; resetPage clears it.
     */
    public boolean loadFinish() {
        return isLastPage;
    }

    /**
     * Prepares a fresh load. After paging to page 4 with PRICE_DOWN_SORT, the next request asks
     * for page 1 with no sortType.
     */
    public void resetPage() {
        currentPage = 1;
        isLastPage = false;
        sort = DEFAULT_SORT;
    }

    @Override
    public String toString() {
        return "TowClassificationBean{" +
                "sort=" + sort +
                ", frontCategoryId='" + frontCategoryId + '\'' +
                ", frontCategoryName='" + frontCategoryName + '\'' +
                ", leafType=" + leafType +
                ", children=" + children +
                ", isLastPage=" + isLastPage +
                ", currentPage=" + currentPage +
                '}';
    }
}
