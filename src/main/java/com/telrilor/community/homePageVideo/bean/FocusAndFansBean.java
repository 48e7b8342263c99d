package com.telrilor.community.homePageVideo.bean;

/**
 * A page of the users one follows or who follow one.
 */
public class FocusAndFansBean {
}
