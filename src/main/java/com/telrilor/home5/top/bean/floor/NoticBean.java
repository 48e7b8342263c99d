/*
 * One line of the home page notice bar: the notice text, an optional subtitle and the link a tap
 * opens.
 */
package com.telrilor.home5.top.bean.floor;

import java.io.Serializable;

public class NoticBean implements Serializable {

    public String context;
    public String subtitle;
    public String linkUrl;

    public String getContext() {
        return context;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
