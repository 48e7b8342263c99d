/*
 * Carries the parameters of a request: coupon, delivery address, expected receive time, location,
 * store, card selections, contact mobile, expected date range and order type. Four constructors
 * fill growing subsets of these fields, and anything not passed keeps its Java default, which is
 * null for references and 0.0 for the coordinates. The first eight fields are public and can be
 * set directly, while the date range and order type are private and can only be reached through
 * the eleven-argument constructor or their setters. Every field also has a plain getter and
 * setter.
 */
package com.telrilor.takeout2.order.orderconfirm.bean;

import java.util.List;

public class InitOrderRequest {

    public String couponCode;
    public String deliveryAddressId;
    public String expectReceiveTime;
    /**
     * The coordinates are primitives, so the no-argument constructor leaves them at 0.0 rather
     * than null.
     */
    public double latitude;
    public double longitude;
    public String storeCode;
    public List<ProductCouponSelectionListBean> productCouponSelectionList;
    public String addressMobile;
    private String expectReceiveDateStart;
    private String expectReceiveDateEnd;
    /**
     * Order type is a String here, while the time dialog takes it as an int.
     */
    private String orderType;

    /**
     * Leaves every field at its default, so fields must then be filled through setters or direct
     * public access.
     */
    public InitOrderRequest() {
    }


    /**
     * The only constructor that sets addressMobile, the expected date range and orderType.
     */
    public InitOrderRequest(String couponCode, String deliveryAddressId, String expectReceiveTime, double latitude, double longitude, String storeCode, String addressMobile, String expectReceiveDateStart, String expectReceiveDateEnd, String orderType, List<ProductCouponSelectionListBean> productCouponSelectionListList) {
        this.couponCode = couponCode;
        this.deliveryAddressId = deliveryAddressId;
        this.expectReceiveTime = expectReceiveTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.storeCode = storeCode;
        this.addressMobile = addressMobile;
        this.expectReceiveDateStart = expectReceiveDateStart;
        this.expectReceiveDateEnd = expectReceiveDateEnd;
        this.orderType = orderType;
        this.productCouponSelectionList = productCouponSelectionListList;
    }

    /**
     * Like the full constructor but without the mobile, date range and order type, which all stay
     * null.
     */
    public InitOrderRequest(String couponCode, String deliveryAddressId, String expectReceiveTime, double latitude, double longitude, String storeCode, List<ProductCouponSelectionListBean> productCouponSelectionListList) {
        this.couponCode = couponCode;
        this.deliveryAddressId = deliveryAddressId;
        this.expectReceiveTime = expectReceiveTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.storeCode = storeCode;
        this.productCouponSelectionList = productCouponSelectionListList;
    }

    /**
     * Also leaves out card selections, so productCouponSelectionList stays null.
     */
    public InitOrderRequest(String couponCode, String deliveryAddressId, String expectReceiveTime, double latitude, double longitude, String storeCode) {
        this.couponCode = couponCode;
        this.deliveryAddressId = deliveryAddressId;
        this.expectReceiveTime = expectReceiveTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.storeCode = storeCode;
    }

    /**
     * Sets only the location and store; for example, new InitOrderRequest(31.2, 121.5, code)
     * leaves couponCode, deliveryAddressId and expectReceiveTime null.
     */
    public InitOrderRequest(double latitude, double longitude, String storeCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.storeCode = storeCode;
    }


    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public String getExpectReceiveTime() {
        return expectReceiveTime;
    }

    public void setExpectReceiveTime(String expectReceiveTime) {
        this.expectReceiveTime = expectReceiveTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public List<ProductCouponSelectionListBean> getProductCouponSelectionList() {
        return productCouponSelectionList;
    }

    public void setProductCouponSelectionList(List<ProductCouponSelectionListBean> productCouponSelectionList) {
        this.productCouponSelectionList = productCouponSelectionList;
    }

    public String getAddressMobile() {
        return addressMobile;
    }

    public void setAddressMobile(String addressMobile) {
        this.addressMobile = addressMobile;
    }

    /**
     * Null unless set by the eleven-argument constructor or by its setter.
     */
    public String getExpectReceiveDateStart() {
        return expectReceiveDateStart;
    }

    public void setExpectReceiveDateStart(String expectReceiveDateStart) {
        this.expectReceiveDateStart = expectReceiveDateStart;
    }

    public String getExpectReceiveDateEnd() {
        return expectReceiveDateEnd;
    }

    public void setExpectReceiveDateEnd(String expectReceiveDateEnd) {
        this.expectReceiveDateEnd = expectReceiveDateEnd;
    }

    /**
     * Returns the private order type, which only the full constructor or the setter fills.
     */
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
