/*
 * The group-send history kept under SendMessageActivity.GROUPMESSAGE: one DataBean a send, with
 * what was sent (type "-1" text, "0" voice, "1" picture, "2" business card, "3" video), to whom
 * and when. Serializable, so a record can be handed to SendMessageActivity.start for a resend.
 */
package com.netease.nim.imlib.groupsend.model;

import com.netease.nim.imlib.forward.model.GroupSendModel;

import java.io.Serializable;
import java.util.List;

public class MessageListModel implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private List<GroupSendModel> sendList;
        private String content;
        private String sendDate;
        private String path;
        private String imageUrl;
        private String diaplayName;
        private long duration;
        private long size;
        private String bussinessCardId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<GroupSendModel> getSendList() {
            return sendList;
        }

        public void setSendList(List<GroupSendModel> sendList) {
            this.sendList = sendList;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setDiaplayName(String diaplayName) {
            this.diaplayName = diaplayName;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getBussinessCardId() {
            return bussinessCardId;
        }

        public void setBussinessCardId(String bussinessCardId) {
            this.bussinessCardId = bussinessCardId;
        }
    }
}
