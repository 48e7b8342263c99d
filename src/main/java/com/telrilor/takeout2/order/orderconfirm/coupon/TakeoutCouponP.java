/*
 * Subscribes to the model's coupon request through the base presenter's Rx manager and turns every
 * outcome into exactly one view callback.
 */
package com.telrilor.takeout2.order.orderconfirm.coupon;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.takeout2.order.orderconfirm.bean.CouponBeanTakeout;

import java.util.List;

public class TakeoutCouponP extends TakeoutCoupon.TakeoutCouponP {

    @Override
    public void getO2OOrderTakeoutCoupon(String orderCode) {
        getRxManager().addObserver(mModel.getO2OOrderTakeoutCoupon(orderCode),
                new RxObservableListener<BaseResponse<List<CouponBeanTakeout>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<CouponBeanTakeout>> baseResponse) {

                        // Success needs code "0" and non-null data. Any other code still passes
                        // the data and the server message with isSuccess false, and the view then
                        // shows that message as a toast.
                        if (baseResponse != null) {
                            if ("0".equals(baseResponse.code) && baseResponse.getData() != null && baseResponse.getData() != null) {
                                TakeoutCouponP.this.mView.getO2OOrderTakeoutCoupon(baseResponse.getData(), true, baseResponse.getAllMessage());
                            } else {
                                TakeoutCouponP.this.mView.getO2OOrderTakeoutCoupon(baseResponse.getData(), false, baseResponse.getAllMessage());
                            }
                        } else {
                            TakeoutCouponP.this.mView.getO2OOrderTakeoutCoupon(null, false, null);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        TakeoutCouponP.this.mView.getO2OOrderTakeoutCoupon(null, false, null);
                    }
                });
    }
}
