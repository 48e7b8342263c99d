/*
 * Callbacks the live section view implements to receive rooms, user info, hot and followed lives,
 * banners, the top liver and single-room info, and remind-record open or close confirmations. Its
 * setters line up with LivePresenter's getters, for example getHotLive and setHotLive.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveMineUserInfoBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;

import java.util.List;

/**
 * 直播分类中直播版块接口
 */
public interface ILiveView extends BaseView {

    void setLiveList(List<LiveRoomBean> result);

    void setUserInfo(LiveMineUserInfoBean result);

    void setHotLive(List<LiveHotBean> result);

    void setFollow(List<LiveFocusBean> result);

    void setLiveSquareBanner(List<LiveBannerBean> result);

    void setTopLiver(LiveTopLiverInfoBean result);

    /**
     * showLoad is passed through with the room so the view can tell a visible-loading request from
     * a silent one.
     */
    void setLiveInfo(LiveRoomBean result,boolean showLoad);

    void openLiveRemindRecordSuccess();

    void closeLiveRemindRecordSuccess();
}
