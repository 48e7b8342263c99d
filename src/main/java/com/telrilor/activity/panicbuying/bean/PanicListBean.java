/*
 * Holds one promotion's id, its start and end times, and two lists of PanicItemBean rows. The
 * class is Serializable, so serializing it also serializes every row in both lists, and
 * PanicItemBean is Serializable too.
 */
package com.telrilor.activity.panicbuying.bean;

import java.io.Serializable;
import java.util.List;

public class PanicListBean implements Serializable {

    private long endTime;
    private int promotionId;
    private long startTime;
    /**
     * Either list may be null, since nothing here fills them.
     */
    private List<PanicItemBean> productInfoList;
    private List<PanicItemBean> secondKillItemDTOS;



    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * The getStartTim and setStartTim pair reads and writes the startTime field despite the
     * shorter name.
     */
    public long getStartTim() {
        return startTime;
    }

    public void setStartTim(long startTim) {
        this.startTime = startTim;
    }

    public List<PanicItemBean> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(List<PanicItemBean> productInfoList) {
        this.productInfoList = productInfoList;
    }


    public List<PanicItemBean> getSecondKillItemDTOS() {
        return secondKillItemDTOS;
    }

    public void setSecondKillItemDTOS(List<PanicItemBean> secondKillItemDTOS) {
        this.secondKillItemDTOS = secondKillItemDTOS;
    }


}
