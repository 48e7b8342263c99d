/*
 * Groups a session's summary, popularity list and top-selling list using nested types of
 * LiveRoomExtendBean; all three start null.
 */
package com.telrilor.live.bean;

import java.util.List;

public class LiveDataResponseBean {
    /**
     * 直播汇总数据
     */
    public LiveRoomExtendBean.LiveSummaryDataBean liveSummaryData;
    /**
     * 人气榜
     */
    public List<LiveRoomExtendBean.LiveBuyerDataBean> liveBuyerData;
    /**
     * 热销榜单
     */
    public List<LiveRoomExtendBean.LiveTopProductDateBean> liveTopProductDate;
}
