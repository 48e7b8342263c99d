/*
 * Posted on the EventBus when community posts changed (one was published, uploaded or deleted):
 * the discovery page and the friends' circle reload when their flag is set.
 */
package com.telrilor.library.commons.event;

public class RefreshPost {
    public boolean isRefreshDiscovery;
    public boolean isRefreshCommunity;

    public RefreshPost(boolean isRefreshDiscovery, boolean isRefreshCommunity) {
        this.isRefreshDiscovery = isRefreshDiscovery;
        this.isRefreshCommunity = isRefreshCommunity;
    }
}
