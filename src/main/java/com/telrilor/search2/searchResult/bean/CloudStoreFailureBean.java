/*
 * Serializable data holder with two counts, a product name kept whole and as prefix and suffix
 * strings, and a list of nested serializable product entries. It has no logic of its own.
 */
package com.telrilor.search2.searchResult.bean;

import java.io.Serializable;
import java.util.List;

public class CloudStoreFailureBean implements Serializable {
    public int speciesNum;
    public int totalNum;
    public String currentProductName;
    public String currentProductNamePrefix;
    public String currentProductNameSuffix;
    public List<ProductListBean> productList;

    public static class ProductListBean implements Serializable {
        public long mpId;
        public String name;
        public double num;
        public String picUrl;
        public String smpId;
    }
}
