/*
 * Presenter for coupon selection: it runs the model's requests through the RxManager and turns
 * each response into a view callback.
 */
package com.telrilor.order.couponlist;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.order.bean.ConfirmCouponBean;

import java.util.Map;

public class SelectCouponP extends SelectCoupon.SelectCouponP {

    @Override
    void getCouponList(Map<String, String> map) {
        getRxManager().addObserver(mModel.getCouponList(map), new RxObservableListener<BaseResponse<ConfirmCouponBean>>(mView) {
            @Override
            public void onNext(BaseResponse<ConfirmCouponBean> confirmOrderBeanBaseResponse) {
                // Any missing layer or an empty list becomes result(null), so the view gets either
                // a non-empty list or null.
                if (confirmOrderBeanBaseResponse != null && confirmOrderBeanBaseResponse.data != null && confirmOrderBeanBaseResponse.data.coupons != null && !confirmOrderBeanBaseResponse.data.coupons.isEmpty()) {
                    mView.result(confirmOrderBeanBaseResponse.data);
                } else {
                    mView.result(null);
                }
            }
        });
    }

    @Override
    void saveCoupon(String params, String couponType) {
        // An empty id means use no coupon: the request sends couponId "0" with selected "0"; an id
        // such as "123" is sent with selected "1".
        String isCheck = "0";
        if (TextUtils.isEmpty(params)) {
            params = "0";
        } else {
            isCheck = "1";
        }
        getRxManager().addObserver(mModel.saveCoupon(params, isCheck, couponType), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Code "0" is success; any other code reports failure with the server's message.
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    mView.saveCouponResult(true, baseResponse.getAllMessage());
                } else if (baseResponse != null) {
                    mView.saveCouponResult(false, baseResponse.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // After the base handling, the view is told the save failed so it re-enables the
                // button; the message here is null.
                super.onNetError(e);
                mView.saveCouponResult(false, null);
            }

            @Override
            public String getTag() {
                return "saveCoupon";
            }
        });
    }
}
