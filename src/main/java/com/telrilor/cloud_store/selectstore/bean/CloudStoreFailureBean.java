/*
 * Result of checking a store switch: counts of affected items and kinds, the current product's
 * name with its prefix and suffix, and the affected products whose pictures
 * CSInvalidProductAdapter shows.
 */
package com.telrilor.cloud_store.selectstore.bean;

import java.io.Serializable;
import java.util.List;

public class CloudStoreFailureBean implements Serializable {
    public int totalNum;
    public int speciesNum;
    public String currentProductName;
    public String currentProductNamePrefix;
    public String currentProductNameSuffix;
    public List<ProductListBean> productList;

    public static class ProductListBean implements Serializable {
        public String smpId;
        public long mpId;
        public String name;
        public double num;
        public String picUrl;

    }
}
