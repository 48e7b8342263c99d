/*
 * The content of a merged-forward message (MergerForwardAttachment): its title ("伊仔和小李的聊天记录"),
 * the preview lines the chat card shows and the forwarded messages, each a ForwardBean that
 * MsgRecordAdapter shows by its messageType (0 text, 1 picture, 3 video, 4 location, 6 file).
 */
package com.netease.nim.imlib.session.module;

import java.util.List;

public class MergerForwardModel {

    private String title;
    private String detail;
    private List<ForwardBean> forward;

    public MergerForwardModel(String title, String detail, List<ForwardBean> forward) {
        this.title = title;
        this.detail = detail;
        this.forward = forward;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public List<ForwardBean> getForward() {
        return forward;
    }

    public static class ForwardBean {
        private int messageType;
        /** 发送时间，毫秒 */
        private String time;
        private String userId;
        /** 文字、文件名或位置的地址 */
        private String title;
        private String url;
        private String coverUrl;
        private String filePath;
        private long fileLength;
        private long audioDuration;
        private double longitude;
        private double latitude;
        private String cardUserId;
        private String goodsPrice;
        private String goodsImgUrl;
        private String expId;

        public ForwardBean(int messageType, String time, String userId, String title) {
            this.messageType = messageType;
            this.time = time;
            this.userId = userId;
            this.title = title;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getTime() {
            return time;
        }

        public String getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public long getFileLength() {
            return fileLength;
        }

        public void setFileLength(long fileLength) {
            this.fileLength = fileLength;
        }

        public long getAudioDuration() {
            return audioDuration;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLocation(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String getCardUserId() {
            return cardUserId;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public String getExpId() {
            return expId;
        }
    }
}
