/*
 * Pairs two LiveHuDongBean lists, live fans and recommended fans. Both are null until set, and the
 * setters keep the caller's list reference rather than a copy.
 */
package com.telrilor.live.bean;

import java.util.List;

public class LianMaiFansData {
    private List<LiveHuDongBean> liveFansList;
    private List<LiveHuDongBean> recommendFansList;

    public List<LiveHuDongBean> getLiveFansList() {
        return liveFansList;
    }

    public void setLiveFansList(List<LiveHuDongBean> liveFansList) {
        this.liveFansList = liveFansList;
    }

    public List<LiveHuDongBean> getRecommendFansList() {
        return recommendFansList;
    }

    public void setRecommendFansList(List<LiveHuDongBean> recommendFansList) {
        this.recommendFansList = recommendFansList;
    }

}
