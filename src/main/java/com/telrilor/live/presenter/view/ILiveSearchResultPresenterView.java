/*
 * Search screen callbacks that deliver hot items, associated search keys, liver info, a follow
 * confirmation and the search result.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveSearchKey;
import com.telrilor.live.bean.LiveSearchResultBean;
import com.telrilor.live.bean.LiverInfoBean;

import java.util.List;

public interface ILiveSearchResultPresenterView extends BaseView {

    void setHot(List<LiveHotBean> result);

    void setLiveSearchAssociate(List<LiveSearchKey> result);

    void getLiverInfo(LiverInfoBean result);

    void followSuccess();

    /**
     * Takes the whole BaseResponse rather than unwrapped data, leaving its code and data for the
     * view to read.
     */
    void getLiveSearchResult(BaseResponse<LiveSearchResultBean> result);

}
