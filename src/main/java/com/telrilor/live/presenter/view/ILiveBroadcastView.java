/*
 * Reports a room save success or failure, a refreshed picture URL, and a video URL with its cover
 * URL to publish. It does not extend BaseView.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.live.bean.LiveRoomBean;

public interface ILiveBroadcastView {

    void roomSaveSuccess(BaseResponse<LiveRoomBean> result);

    void roomSaveFailed();

    void refreshPic(String url);

    void publishVideo(String videoUrl, String coverUrl);
}
