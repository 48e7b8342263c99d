/*
 * The share code the server gives a live room's share link.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class GiftShare implements Serializable {
    private String shareCode;

    public String getShareCode() {
        return shareCode;
    }
}
