/*
 * Returns one address under data, reusing AddressListBean.AddressBean instead of a list.
 */
package com.telrilor.app.entity.php;

public class GroupDefaultAddressBean extends BaseBean {
    public AddressListBean.AddressBean data;

}
