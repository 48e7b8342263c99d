/*
 * Callbacks that fill the live square with rooms, hot lives, followed lives, banners, the top
 * liver and a single room's info, plus a remind-record confirmation. The set matches ILiveView
 * minus its user info and close-remind callbacks.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;

import java.util.List;

public interface ILiveSquareLiveView extends BaseView {

    void setLiveList(List<LiveRoomBean> result);

    void setHotLive(List<LiveHotBean> result);

    void setFollow(List<LiveFocusBean> result);

    void setLiveSquareBanner(List<LiveBannerBean> result);

    void setTopLiver(LiveTopLiverInfoBean result);

    /**
     * showLoad travels alongside the room info so the view knows which loading mode the request
     * used.
     */
    void setLiveInfo(LiveRoomBean result,boolean showLoad);

    void openLiveRemindRecordSuccess();
}
