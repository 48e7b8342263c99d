/*
 * Holds one package of an order as the request returns it: carrier name, package code, item count,
 * product pictures and latest tracking info. The fields are public and also have getters and
 * setters, and PackageViewHolder reads them both ways.
 */
package com.telrilor.order2.orderpackage.bean;

import com.telrilor.order2.orderitemlist.beans.ProductListPicBean;
import com.telrilor.order2.orderitemlist.beans.TrackInfoBean;

import java.util.List;

/**
 * @Description: java类作用描述 物流bean
 */
public class OrderPackageBean {
    public String deliveryCompanyName;
    public int deliveryStatus;
    public String packageCode;
    /**
     * Shown as the item count text. It is not derived from productList, so the two can differ.
     */
    public int totalCount;
    /**
     * With one entry the row shows a name and one picture; otherwise it shows up to three
     * pictures.
     */
    public List<ProductListPicBean> productList;
    /**
     * When this is null, the row's tracking block is hidden and tapping the row opens nothing.
     */
    public TrackInfoBean trackInfo;

    public TrackInfoBean getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(TrackInfoBean trackInfo) {
        this.trackInfo = trackInfo;
    }

    public String getDeliveryCompanyName() {
        return deliveryCompanyName;
    }

    public void setDeliveryCompanyName(String deliveryCompanyName) {
        this.deliveryCompanyName = deliveryCompanyName;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ProductListPicBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListPicBean> productList) {
        this.productList = productList;
    }
}
