/*
 * A live of an anchor's profile.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class liveInfoResponseListBean implements Serializable {
    public String number;
    public String title;
    public String status;
    public String type;
    public String squareCover;
    public String actualStartTime;
    public String videoNum;
    public String productNum;
}
