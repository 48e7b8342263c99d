package com.telrilor.takeout2.order.beans;

import java.io.Serializable;

/**
 * One step of a takeout delivery's track: when and what.
 */
public class TrackInfoBean implements Serializable {
    private String time;
    private String description;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
