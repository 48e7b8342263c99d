/*
 * Callbacks for a shipping address picker: one asks for the address list to be reloaded, the other
 * reports the tapped AddressBean.
 */
package com.telrilor.cloudproductdetail.listener;

import com.telrilor.library.commons.bean.address.AddressBean;

public interface CSSelectAddressClickListener {

    /**
     *  刷新收货地址
     */
    void onGetMyAddressListListener();


    /**
     * 收货地址item点击事件
     * @param addressBean
     */
    void onAddressItemClickListener(AddressBean addressBean);



}
