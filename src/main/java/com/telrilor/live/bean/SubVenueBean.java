/*
 * Holds a sub-topic entry's title and picture, plus two jump URLs, one of them app-specific.
 */
package com.telrilor.live.bean;

/***
 * 直播广场子分会场列表对应的子专题
 * */
public class SubVenueBean {

    public String appJumpUrl;
    public String title;
    public String pic;
    public String jumpUrl;

}
