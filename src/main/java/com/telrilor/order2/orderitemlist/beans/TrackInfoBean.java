/*
 * The latest logistics event of an order: what happened and when, and where its logistics page is.
 */
package com.telrilor.order2.orderitemlist.beans;

import java.io.Serializable;

public class TrackInfoBean implements Serializable {
    private String eventName;
    private String createTimeStr;
    private String trackRouteUrl;

    public String getEventName() {
        return eventName;
    }

    /** The route of the logistics page of the package. */
    public String getTrackRouteUrl() {
        return trackRouteUrl;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
}
