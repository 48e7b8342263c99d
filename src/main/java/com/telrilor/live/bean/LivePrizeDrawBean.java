/*
 * A lucky draw of a live: prize, how it is drawn, and its state.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LivePrizeDrawBean implements Serializable {
    private String number;
    private String name;
    private String prizeName;
    private int type;
    private String keyword;
    private String num;
    private int time;
    private String prizeType;
    private String couponId;
    private String couponName;
    private String goodsName;
    private String goodsImg;
    private String remark;
    private String isDistinct;
    private String status;
    private String pushTime;
    private String downTimeFormat;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsDistinct() {
        return isDistinct;
    }

    public void setIsDistinct(String isDistinct) {
        this.isDistinct = isDistinct;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getDownTimeFormat() {
        return downTimeFormat;
    }

    public void setDownTimeFormat(String downTimeFormat) {
        this.downTimeFormat = downTimeFormat;
    }
}
