/*
 * One banner of the IM task centre: its picture, title and link, and the product it may point to.
 */
package com.netease.nim.imlib.task.model;

public class BannerModel {
    private String imageUrl;
    private String title;
    private String linkUrl;
    private RefObject refObject;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public RefObject getRefObject() {
        return refObject;
    }

    public static class RefObject {
        private String mpId;

        public String getMpId() {
            return mpId;
        }
    }
}
