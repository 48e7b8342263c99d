package com.telrilor.library.commons.discovery.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of posts of the circle of friends or the discovery page.
 */
public class FriendMessageBean implements Serializable {
    /** How many posts the page holds. */
    public int count;
    public List<FriendMessage> list;
}
