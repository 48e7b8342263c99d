/*
 * One advertisement slot as the CMS sends it: picture, title lines, and where a tap leads (an H5
 * link, or an app route in appUrl).
 */
package com.telrilor.library.commons.bean.homepager;

import java.io.Serializable;

public class Ad implements Serializable {
    public String name;
    public String imageUrl;
    public String linkUrl;
    public String appUrl;
    public String advertTitle;
    public String advertSubTitle;
    public String content;
    public long type;
}
