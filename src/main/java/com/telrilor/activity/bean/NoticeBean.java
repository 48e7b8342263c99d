/*
 * Holds a promotion id, a product id, a content type and a notice time, read and written through
 * getters and setters.
 */
package com.telrilor.activity.bean;

public class NoticeBean {

    /**
     * Fields are package-private, so code in this package can also reach them without the
     * accessors.
     */
    Long promotionId;
    Long mpId;
    int contentType;
    Long noticeTime;

    /**
     * The Long arguments are stored as given, so null passes through.
     */
    public NoticeBean(Long promotionId, Long mpId, int contentType, Long noticeTime) {
        this.promotionId = promotionId;
        this.mpId = mpId;
        this.contentType = contentType;
        this.noticeTime = noticeTime;
    }

    /**
     * Leaves the Long fields null and contentType at 0.
     */
    public NoticeBean() {
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public Long getMpId() {
        return mpId;
    }

    public void setMpId(Long mpId) {
        this.mpId = mpId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public Long getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(Long noticeTime) {
        this.noticeTime = noticeTime;
    }
}
