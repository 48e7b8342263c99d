/*
 * Order row reporting MY_ORDER: per-status counts as ints, plus an optional newest order and a
 * paid-member block.
 */
package com.telrilor.user.bean;

public class MyOrderBean extends MineItemType {

    /**
     * isAfter : 1
     * unEvaluate : 0
     * undelivery : 0
     * unpay : 0
     * unreceive : 0
     */

    public int isAfter;
    public int unEvaluate;
    public int undelivery;
    public int unpay;
    public int unreceive;
    /**
     * Not part of the sample payload; null until assigned.
     */
    public NewestOrderBean __local__orderBean;

    public BlackVipModule blackVipModule;


    @Override
    public int getItemType() {
        return MY_ORDER;
    }
}
