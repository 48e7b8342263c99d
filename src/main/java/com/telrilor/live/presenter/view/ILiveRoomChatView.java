/*
 * Delivers the LiveBoringBean list to the view and passes back the content string after a push.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveBoringBean;

import java.util.List;

public interface ILiveRoomChatView extends BaseView {

    void getLiveBoringList(List<LiveBoringBean> liveBoringList);

    void pushLiveBoring(String content);

}
