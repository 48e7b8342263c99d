/*
 * Describes an anchor's profile with its counts as strings, the viewer's follow state, a list of
 * live entries and a summary of the anchor's current live room.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

public class LiverInfoBean implements Serializable {

    public List<liveInfoResponseListBean> liveInfoResponseList;
    public String account;
    public String pic;
    public String name;
    public String number;
    public String id;
    public String likeNums;
    public AnchorLiveInfo anchorLiveInfo;
    public String followNum;
    public String isFollow;
    public String times;


    /**
     * Non-static, so each AnchorLiveInfo needs an enclosing LiverInfoBean to be created, and Java
     * serialization of one also writes that outer object.
     */
    public class AnchorLiveInfo implements Serializable {
        public String status;
        public String number;
        public String videoNum;
        public String title;
        public String productNum;
    }

}
