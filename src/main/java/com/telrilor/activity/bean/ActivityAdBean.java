/*
 * Holds two lists of Ad records, product_vip and worth_buy, with no logic.
 */
package com.telrilor.activity.bean;

import com.telrilor.library.commons.bean.homepager.Ad;

import java.util.List;

public class ActivityAdBean {

    public List<Ad> product_vip;
    public List<Ad> worth_buy;
}
