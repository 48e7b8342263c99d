/*
 * Single callback that hands the view a lantern info string.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;

public interface ILiveRoomMarqueeView extends BaseView {

    void pushLiveLanternInfo(String lanternInfo);
}
