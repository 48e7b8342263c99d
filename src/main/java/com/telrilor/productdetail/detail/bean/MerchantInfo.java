/*
 * Plain merchant info holder with public fields, where counts and point are carried as strings.
 */
package com.telrilor.productdetail.detail.bean;

public class MerchantInfo {
    public String image;
    public String name;
    public String merchantId;
    public String skuNumber;
    public String newestSkuNum;
    public boolean isMarked;
    public boolean isScore;
    public String markedNumber;
    public String point;
}
