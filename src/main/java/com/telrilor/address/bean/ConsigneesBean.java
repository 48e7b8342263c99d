/*
 * A consignee the user has used before (name and phone), offered when a new address is filled in.
 */
package com.telrilor.address.bean;

public class ConsigneesBean {
    private String consignee;
    private String phone;

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }
}
