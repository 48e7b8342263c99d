/*
 * Only addressId is carried, as a public field with no constructor arguments.
 */
package com.telrilor.library.commons.bean.address;

/**
 * 删除收货地址时body参数
 */

public class DeleteAddress {

    public String addressId;

}
