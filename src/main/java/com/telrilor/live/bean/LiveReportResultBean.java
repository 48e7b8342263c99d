/*
 * Holds a stored report record as plain strings: ids, nickname, creator, creation time, type,
 * content, picture and status. It implements Serializable so the whole record can go through Java
 * serialization.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveReportResultBean implements Serializable {

    public String id;
    public String liveId;
    public String nickName;
    public String number;
    public String createTime;
    public String creator;
    public String type;
    public String content;
    public String pic;
    public String status;

}
