/*
 * Callback contract through which a presenter hands the area select view a LiveAreaBean still
 * wrapped in BaseResponse.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveAreaBean;

public interface ILiveAreaSelectView extends BaseView {

    void storeQuery(BaseResponse<LiveAreaBean> result);

}
