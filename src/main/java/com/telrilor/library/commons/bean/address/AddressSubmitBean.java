/*
 * Carries the chosen address together with an orderCode when an order is submitted. Every field is
 * set once by the constructor, and the class has no getters or setters.
 */
package com.telrilor.library.commons.bean.address;

/**
 * 提交核对订单时选择地址
 */
public class AddressSubmitBean {
    private String addressId;
    private String areaCode;
    private String consignee;
    private String detail;
    private String detailShortName;
    private int isDefault;
    private String label;
    private Double latitude;
    private Double longitude;
    private String orderCode;
    private String phone;
    private String roomNumber;
    private int sex;


    /**
     * Latitude and longitude are boxed, so null may be passed when there is no coordinate. They
     * are stored as given, with no zero check.
     */
    public AddressSubmitBean(String addressId, String areaCode, String consignee, String detail, String detailShortName, int isDefault, String label, Double latitude, Double longitude, String orderCode, String phone, String roomNumber, int sex) {
        this.addressId = addressId;
        this.areaCode = areaCode;
        this.consignee = consignee;
        this.detail = detail;
        this.detailShortName = detailShortName;
        this.isDefault = isDefault;
        this.label = label;
        this.latitude = latitude;
        this.longitude = longitude;
        this.orderCode = orderCode;
        this.phone = phone;
        this.roomNumber = roomNumber;
        this.sex = sex;
    }

}
