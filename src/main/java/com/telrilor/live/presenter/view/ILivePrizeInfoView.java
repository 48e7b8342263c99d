/*
 * One callback that refreshes the screen from a LivePrizeInfoBean.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LivePrizeInfoBean;

public interface ILivePrizeInfoView extends BaseView {

    void updateUI(LivePrizeInfoBean infoBean);
}
