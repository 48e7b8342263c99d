/*
 * A winner of a live's lucky draw.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveWinnerRecordBean implements Serializable {
    private String nickName;
    private String prizeName;

    public String getNickName() {
        return nickName;
    }

    public String getPrizeName() {
        return prizeName;
    }
}
