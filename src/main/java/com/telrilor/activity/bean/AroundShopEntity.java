/*
 * A page of the stores around a city (/api/gathering/sidestore/getStoreListByCity), with the members
 * the around-shop screen, its adapter and presenter read.
 */
package com.telrilor.activity.bean;

import java.util.List;

public class AroundShopEntity {

    public boolean hasNextPage;
    public int size;
    public List<AroundShopBean> list;

    public static class AroundShopBean {
        public String id;
        public String storeCode;
        public String storeName;
        public String companyCode;
        public String phone;
        public String address;
        public String distance;
        public String distanceUnified;
        public double gdLatitude;
        public double gdLongitude;
        /** "1": the user is in the store's group. */
        public String storeGroupStatus;
        public String storeGroupID;
        public List<String> storeGroupHead;
        public int storeGroupNumber;
        /** 0: the store has no takeout. */
        public int isWaimai;
    }
}
