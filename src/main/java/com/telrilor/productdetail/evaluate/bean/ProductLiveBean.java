/*
 * Holds a number, title, background cover and video count, all as strings.
 */
package com.telrilor.productdetail.evaluate.bean;

public class ProductLiveBean {

    public String number;
    public String title;
    public String backgroundCover;
    public String videoNum;
}
