/*
 * Bundles the address, region and cart ids for an order carrier request. Every field is private
 * and has no getter or setter, so values are fixed at construction and readable only through
 * reflection.
 */
package com.telrilor.library.commons.bean.order;

public class OrderCarrierRequest {
    private int isDefault;
    private String addressId;
    private String cartId;
    private String goodReceiverAreaId;
    private String goodReceiverCityId;
    private String goodReceiverProvinceId;

    public OrderCarrierRequest(int isDefault, String addressId, String cartId, String goodReceiverAreaId, String goodReceiverCityId, String goodReceiverProvinceId) {
        this.isDefault = isDefault;
        this.addressId = addressId;
        this.cartId = cartId;
        this.goodReceiverAreaId = goodReceiverAreaId;
        this.goodReceiverCityId = goodReceiverCityId;
        this.goodReceiverProvinceId = goodReceiverProvinceId;
    }
    
}
