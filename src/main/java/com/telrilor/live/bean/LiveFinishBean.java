/*
 * Serializable end-of-live summary with a LiveProductBean list. Counts such as likeNum and
 * duration are Strings, so any arithmetic needs parsing first.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

public class LiveFinishBean implements Serializable {

    public String shareNum;
    public String isPlayback;
    public String number;
    public List<LiveProductBean> list;
    public String anchorNumber;
    public String total;
    public String videoNum;
    public String likeNum;
    public String commentNum;
    public String anchorName;
    public String duration;
    public String clickNum;
    public String status;
    public String anchorPic;
}
