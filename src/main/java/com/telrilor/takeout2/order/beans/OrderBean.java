/*
 * Holds an order's delivery address and its product list, exposed through plain getters and
 * setters with no copying or validation.
 */
package com.telrilor.takeout2.order.beans;

import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;

import java.util.List;

public class OrderBean {

    /**
     * These fields are package-private, so classes in this package can reach them without the
     * accessors.
     */
    AddressBean address;
    List<TakeOut2ProductBean> products;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<TakeOut2ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<TakeOut2ProductBean> products) {
        this.products = products;
    }


}
