/*
 * One device entry; lastLoginTime is a long and isEdit defaults to false.
 */
package com.telrilor.user.bean;

public class MineDeviceBean {

    public String deviceName;
    public String deviceType;
    public String id;
    public long lastLoginTime;
    public boolean isEdit;
}
