/*
 * Body of a "lyf://shareMsgToIM?body=" link that shares a web page to IM: the page's image, title,
 * subtitle and URL.
 */
package com.netease.nim.imlib.main.model;

public class ShareLinkToIM {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imageUrl;
        private String title;
        private String subTitle;
        private String url;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
