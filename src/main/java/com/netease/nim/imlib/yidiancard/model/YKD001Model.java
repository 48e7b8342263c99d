/*
 * 易点卡 (prepaid card) list of the IM backend; a RowsBean is one card (number, password) and, once it
 * is shared in a chat, the member it belongs to, the sender and whether it may be sent on.
 */
package com.netease.nim.imlib.yidiancard.model;

import java.io.Serializable;

public class YKD001Model {

    public static class RowsBean implements Serializable {
        private String cardNo;
        private String pwd;
        private String memberId;
        private String sendUserId;
        private boolean canBeSended;
        private String intro;
        private String status;
        private String endTime;
        private String amount;

        public String getCardNo() {
            return cardNo;
        }

        public String getPwd() {
            return pwd;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public boolean isCanBeSended() {
            return canBeSended;
        }

        public void setCanBeSended(boolean canBeSended) {
            this.canBeSended = canBeSended;
        }

        public String getIntro() {
            return intro;
        }

        public String getStatus() {
            return status;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getAmount() {
            return amount;
        }
    }
}
