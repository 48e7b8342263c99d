/*
 * View side of LiveProductAddPresenterImp. It receives product lists, groups, categories and
 * search results, plus select after a product is saved or deleted.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.GoodsGroup;
import com.telrilor.live.bean.LiveGoodsCate;
import com.telrilor.live.bean.LivePersonalProductBean;

import java.util.List;

public interface ILiveProductAddView extends BaseView {

    void setLiveProducts(List<LivePersonalProductBean> result);

    void select(LivePersonalProductBean record);

    void setLiveProductGroup(List<GoodsGroup> result);

    /**
     * Gets null, not an empty list, whenever the search fails; showLoading is the caller's flag
     * echoed back.
     */
    void setLiveSearchProducts(boolean showLoad, List<LivePersonalProductBean> result);

    void setLiveProductCate(List<LiveGoodsCate> result);
}
