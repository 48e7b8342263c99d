/*
 * One banner entry: the picture to show and where it links.
 */
package com.telrilor.classification.bean;

public class BannerBean {

    public String pictureUrl;
    public String linkUrl;
}
