/*
 * Gift list callbacks that deliver either a loaded list or a load failure, and then either the
 * created GiftOrder or an order failure.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.GiftItem;
import com.telrilor.live.bean.GiftOrder;

import java.util.List;

public interface ILiveGiftListView extends BaseView {
    void setGiftList(List<GiftItem> giftList);

    void setLoadFail();

    void orderSuccess(GiftOrder response);

    void orderFail();
}
