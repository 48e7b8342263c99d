/*
 * A live room as the anchor set it up, read back to edit it.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveBroadcastBean implements Serializable {
    private String number;
    private String title;
    private String homeCover;
    private String videoAddress;
    private String startTime;
    private String labelId;
    private String label;
    private String storeName;
    private String storeNumber;
    private String liveSite;
    private String lat;
    private String lng;
    private int isHide;
    private int type;
    private String employeeNumber;
    private ArrayList<LivePersonalProductBean> list;

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getHomeCover() {
        return homeCover;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabel() {
        return label;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getLiveSite() {
        return liveSite;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getIsHide() {
        return isHide;
    }

    public int getType() {
        return type;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public ArrayList<LivePersonalProductBean> getList() {
        return list;
    }
}
