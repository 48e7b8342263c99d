package com.telrilor.library.commons.discovery.bean;

/**
 * A page of posts of the circle of friends or the discovery page.
 */
public class FriendMessageBean {
}
