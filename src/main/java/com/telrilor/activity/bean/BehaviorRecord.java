/*
 * Holds one page of results: totalPage, totalCount and pageSize describe the paging, and data
 * holds the items, with all prices kept as strings.
 */
package com.telrilor.activity.bean;

import java.util.List;

public class BehaviorRecord {

    public int totalPage;
    public int totalCount;
    public int pageSize;
    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public String picUrl;
        public List<String> p_promotionIconUrls;
        public String p_promotionPrice;
        public String p_price;
        public String price;
        public int num;
        public long mpId;
    }
}
