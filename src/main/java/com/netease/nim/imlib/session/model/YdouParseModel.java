/*
 * Wraps one YidouBean under the property yidou; the nested class holds amounts, int times and
 * boolean flags with plain accessors. Nothing is computed or checked, so any relation between
 * amount and originAmount, or among startTime, bindTime and endTime, is left to whoever fills the
 * object.
 */
package com.netease.nim.imlib.session.model;

public class YdouParseModel {

    private YidouBean yidou;

    public YidouBean getYidou() {
        return yidou;
    }

    public void setYidou(YidouBean yidou) {
        this.yidou = yidou;
    }

    /**
     * Static nested, so it can be created without a YdouParseModel instance.
     */
    public static class YidouBean {

        private int amount;

        /**
         * beReced and isBeReced are separate fields: isBeReced() reads beReced while isIsBeReced()
         * reads isBeReced, so setting one leaves the other unchanged.
         */
        private boolean beReced;

        /**
         * Times are int, so no value above 2147483647 can be held.
         */
        private int bindTime;

        private boolean canBeSended;

        private int endTime;

        private boolean isBeReced;

        private boolean isShow;

        private boolean isUsed;

        private int originAmount;

        private int startTime;

        /**
         * statusType is a free-form String; nothing here restricts its values and it stays null
         * until set.
         */
        private String statusType;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public boolean isBeReced() {
            return beReced;
        }

        public void setBeReced(boolean beReced) {
            this.beReced = beReced;
        }

        public int getBindTime() {
            return bindTime;
        }

        public void setBindTime(int bindTime) {
            this.bindTime = bindTime;
        }

        public boolean isCanBeSended() {
            return canBeSended;
        }

        public void setCanBeSended(boolean canBeSended) {
            this.canBeSended = canBeSended;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public boolean isIsBeReced() {
            return isBeReced;
        }

        public void setIsBeReced(boolean isBeReced) {
            this.isBeReced = isBeReced;
        }

        public boolean isIsShow() {
            return isShow;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public boolean isIsUsed() {
            return isUsed;
        }

        public void setIsUsed(boolean isUsed) {
            this.isUsed = isUsed;
        }

        public int getOriginAmount() {
            return originAmount;
        }

        public void setOriginAmount(int originAmount) {
            this.originAmount = originAmount;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public String getStatusType() {
            return statusType;
        }

        public void setStatusType(String statusType) {
            this.statusType = statusType;
        }
    }
}
