/*
 * Whether a searched keyword opens a page of its own (isDirectJump 1, at jumpUrl) instead of the
 * search results.
 */
package com.telrilor.search2.bean;

import java.io.Serializable;

public class KeyWordJumpBean implements Serializable {

    private int isDirectJump;
    private String jumpUrl;

    public int getIsDirectJump() {
        return isDirectJump;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
