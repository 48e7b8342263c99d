/*
 * Callbacks for the anchor's camera screen during a live. They cover room info, start and close
 * results, live data, a personal coupon and products, the like count, product list, loading
 * toggles, and the stream's stop, recovery and code display.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LiveDataBean;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.bean.LiveRoomBean;

import java.util.List;

public interface ILivingCameraView extends BaseView {

    void setLiveCameraInfo(LiveRoomBean result);

    /**
     * Close, stop-stream and recovery results arrive as an int code, while start arrives as a
     * boolean.
     */
    void setLiveCameraClose(int code);

    void setLiveCameraStart(boolean result);

    void showLiveData(LiveDataBean result);

    void setLivePersonalCoupon(LivePersonalCouponBean result);

    /**
     * Delivers a coupon together with its product list in one call.
     */
    void getLivePersonalProducts(LivePersonalCouponBean result, List<LivePersonalProductBean> productsList);

    void setlikeNum(long likeNum);

    void setLiveProuctList(List<LivePersonalProductBean> result);

    void showLoading();

    void hideLoading();

    void setStopLiveStream(int code);

    void setRecoveryLiveStream(int code);

    void showRoomStreamCode(String code);
}
