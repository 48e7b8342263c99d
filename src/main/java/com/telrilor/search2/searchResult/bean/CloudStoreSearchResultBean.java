/*
 * The cloud-store tab of a search: the stores that carry the keyword, each with its sign, opening
 * hours, address, distance, place (coordinates, city, channel) and the matching products.
 */
package com.telrilor.search2.searchResult.bean;

import java.util.List;

public class CloudStoreSearchResultBean {

    public List<StoreBean> storeList;

    public static class StoreBean {
        public String storeCode;
        public String storeName;
        public String storeImageUrl;
        public String businessTimeStr;
        public String address;
        public String distance;
        public double longitude;
        public double latitude;
        public String channelCode;
        public String cityCode;
        public List<SearchResultBean.AllTypeProductItem> productList;
    }
}
