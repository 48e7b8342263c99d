/*
 * Mutable holder for stream addresses and an int address id. Getters return the stored field as is
 * and nothing is validated, so unset strings stay null and the id stays 0.
 */
package com.telrilor.live.bean;

public class FansPushData {

    public String getAnchorPullAddress() {
        return anchorPullAddress;
    }

    public void setAnchorPullAddress(String anchorPullAddress) {
        this.anchorPullAddress = anchorPullAddress;
    }

    private String anchorPullAddress;

    public int getMaiAddressId() {
        return maiAddressId;
    }

    public void setMaiAddressId(int maiAddressId) {
        this.maiAddressId = maiAddressId;
    }

    /**
     * Kept as an int here. It reads 0 until setMaiAddressId is called.
     */
    private int maiAddressId;
    private String pullAddress;

    private String pushAddress;
    public String getPullAddress() {
        return pullAddress;
    }
    public void setPullAddress(String pullAddress) {
        this.pullAddress = pullAddress;
    }



    public String getPushAddress() {
        return pushAddress;
    }

    public void setPushAddress(String pushAddress) {
        this.pushAddress = pushAddress;
    }

}
