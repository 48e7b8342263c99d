/*
 * Holds a city name with two double coordinates, lon and lan, and no logic.
 */
package com.telrilor.activity.bean;

public class AroundShopAddressBean {

    public String city;
    public double lon;
    public double lan;
}
