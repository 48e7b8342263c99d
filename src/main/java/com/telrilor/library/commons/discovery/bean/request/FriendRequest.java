/*
 * Request body of a feed page: which feed (getType) and the page number.
 */
package com.telrilor.library.commons.discovery.bean.request;

public class FriendRequest {
    public int getType;
    public int currentPage;

    public FriendRequest(int getType, int currentPage) {
        this.getType = getType;
        this.currentPage = currentPage;
    }
}
