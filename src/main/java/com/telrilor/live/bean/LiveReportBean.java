/*
 * Carries a report's picture, type, nickname and content, together with the live and user numbers
 * it concerns.
 */
package com.telrilor.live.bean;

public class LiveReportBean {

    public String pic;
    public String type;
    public String nickName;
    public String content;
    public String liveNumber;
    public String userNumber;

}
