/*
 * Holds a store's picture URL and three jump links in storeAppJumpLink, storeAppletJumpLink and
 * storeHfJumpLink, as plain String fields with getters and setters. Nothing is checked, so any of
 * them may be null, and callers choose which link to follow.
 */
package com.telrilor.takeout2.bean;

public class PopInfoBean {
    private String storeAppJumpLink;
    private String storeAppletJumpLink;
    private String storeHfJumpLink;
    private String storePictureUrl;

    public String getStoreAppJumpLink() {
        return storeAppJumpLink;
    }

    public void setStoreAppJumpLink(String storeAppJumpLink) {
        this.storeAppJumpLink = storeAppJumpLink;
    }

    public String getStoreAppletJumpLink() {
        return storeAppletJumpLink;
    }

    public void setStoreAppletJumpLink(String storeAppletJumpLink) {
        this.storeAppletJumpLink = storeAppletJumpLink;
    }

    public String getStoreHfJumpLink() {
        return storeHfJumpLink;
    }

    public void setStoreHfJumpLink(String storeHfJumpLink) {
        this.storeHfJumpLink = storeHfJumpLink;
    }

    public String getStorePictureUrl() {
        return storePictureUrl;
    }

    public void setStorePictureUrl(String storePictureUrl) {
        this.storePictureUrl = storePictureUrl;
    }
}
