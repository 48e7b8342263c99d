/*
 * A FriendRequest with the same getType and currentPage constructor, plus a time field that
 * callers set.
 */
package com.telrilor.library.commons.discovery.bean;

import com.telrilor.library.commons.discovery.bean.request.FriendRequest;

public class DiscoveryRequest extends FriendRequest {

    public DiscoveryRequest(int getType, int currentPage) {
        super(getType, currentPage);
    }

    public long time;
}
