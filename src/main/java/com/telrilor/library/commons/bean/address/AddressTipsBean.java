/*
 * Holds two messages, one for an available address and one for an unavailable address.
 */
package com.telrilor.library.commons.bean.address;

public class AddressTipsBean {
    public String availableMsg;
    public String notAvailableMsg;
}
