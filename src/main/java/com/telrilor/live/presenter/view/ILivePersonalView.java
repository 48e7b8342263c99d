/*
 * Single callback that hands one LivePersonalProductBean to the view to push.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LivePersonalProductBean;

public interface ILivePersonalView extends BaseView {

    void pushLiveCameraProduct(LivePersonalProductBean livePersonalProductBean);
}
