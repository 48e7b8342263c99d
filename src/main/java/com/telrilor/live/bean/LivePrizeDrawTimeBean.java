/*
 * Serializable option for one draw time slot; check is a boolean that starts false.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

/**
 * 直播抽奖 时间段
 */
public class LivePrizeDrawTimeBean implements Serializable {
    public int time;
    public boolean check;
    public String drawTime;
    public String id;
}
