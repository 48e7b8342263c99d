/*
 * Receives the anchor's LiveAnchorUserInfo still wrapped in BaseResponse, and the main list of
 * LiveLabelInfoBean labels.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveLabelInfoBean;

import java.util.List;

public interface ILiveSquare2View extends BaseView {

    void setLiveUserInfo(BaseResponse<LiveAnchorUserInfo> result);

    void setMainLabelInfo(List<LiveLabelInfoBean> result);

}
