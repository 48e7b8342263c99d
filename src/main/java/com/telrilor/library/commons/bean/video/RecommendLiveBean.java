/*
 * Plain holder with public fields for a recommended live room, and it is not Parcelable. The
 * constructor sets status, pic, number and nickName, while squareCover stays null until assigned
 * directly.
 */
package com.telrilor.library.commons.bean.video;

public class RecommendLiveBean {

    /**
     * 0：直播暂停  1：正在直播
     */
    public int status;

    /**
     * 封面图片
     */
    public String pic;

    public String squareCover;

    /**
     * 直播房间号
     */
    public String number;

    /**
     * 直播间名称
     */
    public String nickName;

    public RecommendLiveBean(int status, String pic, String number, String nickName) {
        this.status = status;
        this.pic = pic;
        this.number = number;
        this.nickName = nickName;
    }
}
