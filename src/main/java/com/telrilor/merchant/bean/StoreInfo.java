/*
 * Plain data holder for a store's details. Counts such as skuNumber and point are kept as strings.
 */
package com.telrilor.merchant.bean;

public class StoreInfo {

    public String merchantId;
    public String image;
    public String name;
    public String skuNumber;
    public String newestSkuNum;
    public String markedNumber;
    public boolean isMarked;
    public boolean isScore;
    public String point;

}
