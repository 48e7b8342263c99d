/*
 * Serializable option for one draw type; check is a boolean that starts false.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

/**
 * 直播抽奖 类型
 */
public class LivePrizeDrawTypeBean implements Serializable {
    public String typeName;
    public String id;
    public boolean check;
    public int type;
}
