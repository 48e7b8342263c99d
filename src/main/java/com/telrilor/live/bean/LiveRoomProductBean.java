/*
 * One page of live-room products: a total count paired with the LiveProductBean rows for this
 * page.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间商品
 */
public class LiveRoomProductBean implements Serializable {

    public int total;
    public List<LiveProductBean> rows;
}
