/*
 * One selectable delivery day with its labels and the time slots it offers.
 */
package com.telrilor.takeout2.order.beans;

import java.io.Serializable;
import java.util.List;

public class SendDayBean implements Serializable {
    public String dateStr;
    public String dateDesc;
    public boolean isSelect;
    public List<SendTimeBean> timeSelectionsDTOList;
}
