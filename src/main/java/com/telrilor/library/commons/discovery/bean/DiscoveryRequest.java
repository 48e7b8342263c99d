/*
 * A FriendRequest with the same getType and currentPage constructor, plus the time and feedId of
 * the page before that callers set.
 */
package com.telrilor.library.commons.discovery.bean;

import com.telrilor.library.commons.discovery.bean.request.FriendRequest;

public class DiscoveryRequest extends FriendRequest {

    public DiscoveryRequest(int getType, int currentPage) {
        super(getType, currentPage);
    }

    public long time;
    /** The last post of the page before, from which the next page goes on. */
    public String feedId;
}
