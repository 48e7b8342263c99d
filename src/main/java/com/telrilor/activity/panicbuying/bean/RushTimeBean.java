/*
 * Holds the sale-session schedule: a current time plus three lists of SaleTimeListBean sessions.
 * Each session carries its promotion id, start and end times, a status code and display strings.
 * RushTimeBean is also a MultiItemEntity, but getItemType always returns 0, so in a multi-type
 * adapter every instance shares one view type. PanicBuyBottomAdapter takes a single
 * SaleTimeListBean to tie its started rows to one session.
 */
package com.telrilor.activity.panicbuying.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class RushTimeBean implements MultiItemEntity, Serializable {

    /**
     * A single timestamp stored with the schedule; nothing in this class compares it with the
     * session times.
     */
    private long currentTime;
    private List<SaleTimeListBean> flashSaleTimeList;
    private List<SaleTimeListBean> rushSaleTimeList;
    private List<SaleTimeListBean> scheduleResDTOS;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public List<SaleTimeListBean> getFlashSaleTimeList() {
        return flashSaleTimeList;
    }

    public void setFlashSaleTimeList(List<SaleTimeListBean> saleTimeList) {
        this.flashSaleTimeList = saleTimeList;
    }

    public List<SaleTimeListBean> getRushSaleTimeList() {
        return rushSaleTimeList;
    }

    public void setRushSaleTimeList(List<SaleTimeListBean> saleTimeList) {
        this.rushSaleTimeList = saleTimeList;
    }

    public List<SaleTimeListBean> getScheduleResDTOS() {
        return scheduleResDTOS;
    }

    public void setScheduleResDTOS(List<SaleTimeListBean> scheduleResDTOS) {
        this.scheduleResDTOS = scheduleResDTOS;
    }

    /**
     * Static, so it can be created and deserialized without an outer RushTimeBean. It must stay
     * Serializable because the outer class serializes its lists of sessions.
     */
    public static class SaleTimeListBean implements Serializable {

        /**
         * No check keeps startTime before endTime; both are plain stored values.
         */
        private long endTime;
        private long promotionId;
        private long startTime;
        private int status;
        private String statusStr;
        private String timeStr;
        private String yearAndMonthStr;

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getYearAndMonthStr() {
            return yearAndMonthStr;
        }

        public void setYearAndMonthStr(String yearAndMonthStr) {
            this.yearAndMonthStr = yearAndMonthStr;
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
