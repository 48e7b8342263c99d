/*
 * Callbacks for a viewer's live screen. They cover room info, liver info, cart count, extended
 * room info, follow success, related rooms, likes, draw records and the top product.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.bean.LiverInfoBean;

import java.util.List;

public interface ILivingView extends BaseView {

    void setLiveInfo(LiveRoomBean result, boolean showLoad);

    void setLiver(LiverInfoBean result);

    void setCarNums(int result);

    void setLiveExtendInfo(LiveRoomExtendBean result);

    void followSuccess();

    void setLiveList(List<LiveRoomBean> result);

    /**
     * The default body does nothing, so only implementers that show likes need override it; the
     * count is a boxed Long and may be null.
     */
    default void setLikeNumber(Long likeNum) {
        return;
    }

    void setDrowRecord(LiveDrawRecordBean bean, String status);

    void setTopProduct(LiveRoomBean.LiveProductInfo product);

    void getLikes(String result);
}
