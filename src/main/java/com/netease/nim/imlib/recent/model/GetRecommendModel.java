/*
 * Carries three separate lists of RecommendFriend, each with a plain getter and setter. Nothing is
 * copied, checked or merged, so any list stays null until it is set.
 */
package com.netease.nim.imlib.recent.model;

import java.util.List;

/**
 * 推荐人Model
 */
public class GetRecommendModel {

    /**
     * The three lists are independent; nothing here links an entry in one list to an entry in
     * another.
     */
    private List<RecommendFriend> resultTypeOne;
    private List<RecommendFriend> resultTypeTwo;
    private List<RecommendFriend> resultTypeThree;

    public List<RecommendFriend> getResultTypeOne() {
        return resultTypeOne;
    }

    public void setResultTypeOne(List<RecommendFriend> resultTypeOne) {
        this.resultTypeOne = resultTypeOne;
    }

    public List<RecommendFriend> getResultTypeTwo() {
        return resultTypeTwo;
    }

    public void setResultTypeTwo(List<RecommendFriend> resultTypeTwo) {
        this.resultTypeTwo = resultTypeTwo;
    }

    public List<RecommendFriend> getResultTypeThree() {
        return resultTypeThree;
    }

    public void setResultTypeThree(List<RecommendFriend> resultTypeThree) {
        this.resultTypeThree = resultTypeThree;
    }
}
