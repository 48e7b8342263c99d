/*
 * Callbacks for an anchor's room management screen. Release, status and delete results all arrive
 * as LiveAnchorUserInfo. The screen also receives a paging-finished signal, a wrapped
 * LiveAnchorParentInfo page, a broadcast bean, and camera info in two variants.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveAnchorParentInfo;
import com.telrilor.live.bean.LiveBroadcastBean;
import com.telrilor.live.bean.LiveRoomBean;

public interface ILiveStartOrderView extends BaseView {

    void roomReleaseSuccess(LiveAnchorUserInfo result);

    void anchorStatus(LiveAnchorUserInfo result);

    void loadMoreOrRefreshFinish();

    void notifyDataSetChanged(BaseResponse<LiveAnchorParentInfo> result);

    void setLiveBroadcastBean(LiveBroadcastBean liveBroadcastBean);

    /**
     * Both camera-info callbacks take a LiveRoomBean; the ForDraw variant is a separate entry
     * point for the same bean type.
     */
    void getLiveCameraInfo(LiveRoomBean liveBroadcastBean);

    void getLiveCameraInfoForDraw(LiveRoomBean liveBroadcastBean);

    void deleteLive(LiveAnchorUserInfo result);
}
