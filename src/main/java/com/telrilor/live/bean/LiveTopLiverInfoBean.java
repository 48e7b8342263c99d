/*
 * The live shown at the top of the square.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveTopLiverInfoBean implements Serializable {
    private String number;
    private String status;
    private String name;
    private String nickName;
    private String title;
    private String anchorPic;
    private String mainCover;
    private String homeCover;
    private String videoUrl;
    private String videoNum;
    private String productNum;
    private String startRemind;
    private long timeStamp;

    public String getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getAnchorPic() {
        return anchorPic;
    }

    public String getMainCover() {
        return mainCover;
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

    public String getProductNum() {
        return productNum;
    }

    public String getStartRemind() {
        return startRemind;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
