/*
 * The activity (campaign) a post takes part in: its id (0 for none), title and the web page it
 * links to.
 */
package com.telrilor.library.commons.discovery.bean;

import java.io.Serializable;

public class ActivityBean implements Serializable {
    public long id;
    public String title;
    public String linkUrl;
}
