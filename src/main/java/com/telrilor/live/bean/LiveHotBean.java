/*
 * A live room of the square's lists.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveHotBean implements Serializable {
    private String number;
    private String name;
    private String title;
    private String status;
    private int type;
    private int sort;
    private String pic;
    private String anchorPic;
    private String anchorName;
    private String squareCover;
    private String homeCover;
    private String videoUrl;
    private String videoNum;
    private String productNum;
    private String productPhoto;
    private String productPhoto2;
    private String price;
    private String likeNum;
    private String startTime;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getSort() {
        return sort;
    }

    public String getPic() {
        return pic;
    }

    public String getAnchorPic() {
        return anchorPic;
    }

    public String getAnchorName() {
        return anchorName;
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

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getProductPhoto() {
        return productPhoto;
    }

    public String getProductPhoto2() {
        return productPhoto2;
    }

    public String getPrice() {
        return price;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getStartTime() {
        return startTime;
    }
}
