/*
 * Callbacks for creating a lucky draw. They refresh a picture by URL, report creation success and
 * completion, fill coupon text from a coupon bean, pass draw data and start the draw.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePrizeDrawParentBean;

public interface ILivePrizeCreateView extends BaseView {

    void refreshPic(String url);

    void createLiveLuckDrawSuccess();

    void createLiveLuckDrawomplete();

    void updateCouponTxt(LivePersonalCouponBean couponBean);

    void liveLuckDraw(LivePrizeDrawParentBean drawParentBean);

    void startDraw();
}
