/*
 * A prize the user won in a lucky draw.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveDrawRecordBean implements Serializable {
    public String number;
    public String prizeName;
    public String prizeType;
    public String pic;
    public String remark;
    public String isAddress;
    public String addressId;
    public String drawUser;
}
