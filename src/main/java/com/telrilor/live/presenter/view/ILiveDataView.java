/*
 * View callbacks that display a LiveDataV2Bean and show or hide a loading indicator.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveDataV2Bean;

public interface ILiveDataView extends BaseView {
    void showLiveData(LiveDataV2Bean result);

    void showLoading();

    void hideLoading();
}
