/*
 * Lets a caller forward a pull-to-refresh event carrying the SmartRefresh RefreshLayout.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface ILiveSquareFragmentView extends BaseView {

    void onRefresh(RefreshLayout refreshLayout);

}
