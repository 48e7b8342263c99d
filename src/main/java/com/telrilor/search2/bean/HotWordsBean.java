/*
 * Holds one hot-word entry as six mutable properties, each behind a plain getter and setter pair
 * with no checks. It is Serializable, so whole instances can be written out and restored.
 */
package com.telrilor.search2.bean;

import java.io.Serializable;

public class HotWordsBean implements Serializable {

    private String businessType;
    private int clientType;
    private String hotWord;
    private String iconUrl;
    /**
     * Kept as an int rather than a boolean, so any value passed to setIsDirectJump is stored
     * unchanged. It is 0 until set.
     */
    private int isDirectJump;
    private String jumpUrl;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsDirectJump() {
        return isDirectJump;
    }

    public void setIsDirectJump(int isDirectJump) {
        this.isDirectJump = isDirectJump;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
