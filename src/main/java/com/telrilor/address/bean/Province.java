/*
 * Plain holder for one province's area code and display name.
 */
package com.telrilor.address.bean;

public class Province {
    public String areaCode;
    public String areaName;
}
