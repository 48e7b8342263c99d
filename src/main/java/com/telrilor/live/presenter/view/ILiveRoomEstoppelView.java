/*
 * Callbacks for the room estoppel list that load the entries, confirm a push and remove a single
 * entry.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveEstoppelBean;

import java.util.List;

public interface ILiveRoomEstoppelView extends BaseView {

    void getLiveEstoppelList(List<LiveEstoppelBean> estoppelList);

    void pushLiveEstoppel();

    void removeLiveEstoppel(LiveEstoppelBean estoppelBean);
}
