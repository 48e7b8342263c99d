/*
 * Two callbacks, each handing the view a list of LiveHuDongBean entries for a different section.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveHuDongBean;

import java.util.List;

public interface ILiveLIanMainView extends BaseView {

    void setLiveLianMaiData(List<LiveHuDongBean> mList);

    void setLiveHuDongData(List<LiveHuDongBean> mList);
}
