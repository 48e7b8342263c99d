/*
 * Requests the live section can make. Paged lists take page size and number as strings, and the
 * others fetch banners, the top liver or several rooms by an id list string, or toggle remind
 * records.
 */
package com.telrilor.live.presenter.view;

/**
 * 直播分类中直播版块presenter
 */
public interface LivePresenter {

    void getLiveList(String pageSize,String pageNum);

    void getHotLive(String pageSize);

    void getFollow(String pageSize,String pageNum);

    void getLiveSquareBanner();

    void getTopLiver();

    void getMultipleLive(String roomIdList);

    void openLiveRemindRecord(String liveId);

    void closeRemindRecord(String liveId);
}
