/*
 * Serializable public-field record for one live listing. Unset ints read 0, which for
 * pushCountDown means play at once.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveBoringBean implements Serializable {

    public String groupNumber;
    public String pushTitle;
    public String pic;
    public String name;
    public String number;
    public int isTop;
    /**
     * 推流倒计时，为0则马上播放
     */
    public int pushCountDown;
    /**
     * 预约人数
     */
    public int personNum;
    /**
     * 直播id
     */
    public int liveId;
}
