/*
 * One callback telling the view to refresh its anchor application state.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;

/**
 *  直播审核模块
 */
public interface ILiveUnderReviewView extends BaseView {

    void anchorApplyUpdateUI();

}
