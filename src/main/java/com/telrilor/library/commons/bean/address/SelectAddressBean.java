/*
 * Groups one default AddressBean with two AddressBean lists, named within and without. Each is
 * reached through a plain getter and setter that does no copying and no null checks.
 */
package com.telrilor.library.commons.bean.address;

import java.util.List;

/**
 * 选择地址页面bean
 */

public class SelectAddressBean {
    private AddressBean defaultAddress;
    private List<AddressBean> withinAddressList;
    private List<AddressBean> withoutAddressList;

    public AddressBean getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(AddressBean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this bean. The value is null
     * until it is set.
     */
    public List<AddressBean> getWithinAddressList() {
        return withinAddressList;
    }

    public void setWithinAddressList(List<AddressBean> withinAddressList) {
        this.withinAddressList = withinAddressList;
    }

    public List<AddressBean> getWithoutAddressList() {
        return withoutAddressList;
    }

    public void setWithoutAddressList(List<AddressBean> withoutAddressList) {
        this.withoutAddressList = withoutAddressList;
    }
}
