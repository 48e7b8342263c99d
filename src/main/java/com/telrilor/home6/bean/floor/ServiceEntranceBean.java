/*
 * One card of the home page service entrance row: its picture, title picture, title, subtitle
 * with its colour, and the link a tap opens.
 */
package com.telrilor.home6.bean.floor;

import java.io.Serializable;

public class ServiceEntranceBean implements Serializable {

    private String picUrl;
    private String titlePicture;
    private String title;
    private String subtitle;
    private String subtitleColor;
    private String linkUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitlePicture() {
        return titlePicture;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
