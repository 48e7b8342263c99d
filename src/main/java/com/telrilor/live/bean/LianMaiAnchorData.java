/*
 * Holds two LiveHuDongBean lists, live anchors and recommended anchors. Both start null, and the
 * setters store the caller's list reference without copying, so later edits to that list show
 * through the getters.
 */
package com.telrilor.live.bean;

import java.util.List;

public class LianMaiAnchorData {

    private List<LiveHuDongBean> liveAnchorList;
    private List<LiveHuDongBean> recommendAnchorList;

    public List<LiveHuDongBean> getLiveAnchorList() {
        return liveAnchorList;
    }

    public void setLiveAnchorList(List<LiveHuDongBean> liveAnchorList) {
        this.liveAnchorList = liveAnchorList;
    }

    public List<LiveHuDongBean> getRecommendAnchorList() {
        return recommendAnchorList;
    }

    public void setRecommendAnchorList(List<LiveHuDongBean> recommendAnchorList) {
        this.recommendAnchorList = recommendAnchorList;
    }

}
