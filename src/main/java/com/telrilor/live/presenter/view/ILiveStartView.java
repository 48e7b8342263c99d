/*
 * Callbacks for starting a live. They open a scanned room by liver number, update a waiting count,
 * deliver user info and stream status, and start playing with a push URL and an RTMP pull URL.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.mvp.BaseView;

public interface ILiveStartView extends BaseView {


    void openScanLiveRoom(String liverNumber);

    void updateWaitCount(int roomsSize);

    void getLiveUserInfo(LiveAnchorUserInfo res);

    void getRoomStreamStatus(String res);

    void liveStatusPlay(String liveNumber,String pushUrl,String rtmpPullUrl);
}
