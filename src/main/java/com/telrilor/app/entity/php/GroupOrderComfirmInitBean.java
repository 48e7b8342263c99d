/*
 * Pairs a default PaymentBean with a default AddressListBean.AddressBean, without any BaseBean
 * status fields.
 */
package com.telrilor.app.entity.php;

public class GroupOrderComfirmInitBean {

    public PaymentBean defaultPayment;
    public AddressListBean.AddressBean defaultAddress;
}
