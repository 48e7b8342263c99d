/*
 * Told the province, city and region picked in the address popup.
 */
package com.telrilor.user.views.address;

import com.telrilor.user.bean.CityBean;

public interface selectAddressListener {
    void getAddress(CityBean provice, CityBean city, CityBean region);
}
