/*
 * Single callback delivering the list of LiveLabelInfoBean tags to the view.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveLabelInfoBean;

import java.util.List;

public interface ILiveTagListView extends BaseView {

    void getLiveLabelInfo(List<LiveLabelInfoBean> result);

}
