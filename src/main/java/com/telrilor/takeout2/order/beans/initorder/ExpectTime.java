/*
 * Carries two public lists of SendDayBean entries with no logic of its own, and implements
 * Serializable.
 */
package com.telrilor.takeout2.order.beans.initorder;

import com.telrilor.takeout2.order.beans.SendDayBean;

import java.io.Serializable;
import java.util.List;

public class ExpectTime implements Serializable{


    public List<SendDayBean> pickedUpExpectReceiveDateDTOS;
    public List<SendDayBean> expectReceiveDateDTOList;
}
