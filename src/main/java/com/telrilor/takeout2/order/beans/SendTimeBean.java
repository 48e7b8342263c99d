/*
 * One delivery time slot: a description, start and end strings, and an int selected flag.
 */
package com.telrilor.takeout2.order.beans;

import java.io.Serializable;

public class SendTimeBean implements Serializable {
    public String dateTimeStr;
    public String timeDesc;
    public String dateStartTimeStr;
    public String dateEndTimeStr;
    public String startTimeStr;
    public String endTimeStr;
    public int selected;
}
