/*
 * Delivers the replay entries as a list and confirms success of a follow and of opening or closing
 * a live remind record.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.liveInfoResponseListBean;

import java.util.List;

/**
 * 直播列表回放条目界面
 */

public interface ILiveInfoView extends BaseView {

    void setVideoList(List<liveInfoResponseListBean> videoList);

    void followSuccess();

    void openLiveRemindRecordSuccess();

    void closeLiveRemindRecordSuccess();

}
