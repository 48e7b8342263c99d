/*
 * Pairs a list of AddressBean entries with an int total.
 */
package com.telrilor.library.commons.bean.address;

import java.io.Serializable;
import java.util.List;

public class CloudAddressBean implements Serializable{
    public int total;

    public List<AddressBean> list;
}
