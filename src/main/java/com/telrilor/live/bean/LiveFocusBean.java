/*
 * A live of an anchor the user follows.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveFocusBean implements Serializable {
    private String number;
    private String status;
    private String name;
    private String pic;
    private String squareCover;
    private String homeCover;
    private String videoUrl;
    private String videoNum;

    public String getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getSquareCover() {
        return squareCover;
    }

    public String getHomeCover() {
        return homeCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoNum() {
        return videoNum;
    }
}
