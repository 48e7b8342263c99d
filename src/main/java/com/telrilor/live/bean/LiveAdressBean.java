/*
 * A prize delivery address of the user: consignee, phone and the area, street and detail lines.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveAdressBean implements Serializable {
    public String id;
    public String consignee;
    public String phone;
    public String areaName;
    public String street;
    public String detail;
}
