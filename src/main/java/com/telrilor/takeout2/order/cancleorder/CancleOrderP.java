/*
 * Presenter that subscribes to the model's two requests through the RxManager and turns each
 * response into a single view callback. A response counts as a success only when its code is the
 * string "0". Server failures also show the response message as a toast. Network errors only
 * report failure to the view from this class, after the listener's own handling.
 */
package com.telrilor.takeout2.order.cancleorder;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.takeout2.bean.TakeOutCancleReasonBean;

import java.util.Map;

public class CancleOrderP extends CancleOrderContract.CancleOrderP {

    @Override
    public void getAftersaledetailsList(String afterSaleType, String channelType, String orderStatus) {
        getRxManager().addObserver(mModel.getAftersaledetailsList(afterSaleType, channelType, orderStatus), new RxObservableListener<BaseResponse<TakeOutCancleReasonBean>>(mView) {
            @Override
            public void onNext(BaseResponse<TakeOutCancleReasonBean> response) {
                super.onNext(response);
                // Comparing from the literal side means a null code is a failure rather than a
                // crash.
                if (response != null && "0".equals(response.getCode())) {
                    if (response.getData() != null) {
                        // Passes the bean's cause list straight through, so the view may still get
                        // null or an empty list on success.
                        mView.showAftersaledetailsList(response.getData().getOrderAfterSalesCauseVOs(), true);
                    } else {
                        // Success with no data still reports true, and the view treats a null list
                        // as nothing to show.
                        mView.showAftersaledetailsList(null, true);
                    }
                } else {
                    // false with a null list clears the adapter in the view.
                    mView.showAftersaledetailsList(null, false);
                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // The base listener's handling runs first, then the view is told the load failed.
                super.onNetError(e);
                mView.showAftersaledetailsList(null, false);
            }
        });
    }

    @Override
    public void getO2OOrderDetailCancelReanson(String orderNo, Map<String, Object> paramMap) {
        getRxManager().addObserver(mModel.getO2OOrderDetailCancelReanson(orderNo, paramMap), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> response) {
                super.onNext(response);
                // The String payload is ignored, and only the code decides the result.
                if (response != null && "0".equals(response.getCode())) {
                    mView.showCommitResult(true);
                } else {
                    // The view hides its loading state on false but keeps the screen open.
                    mView.showCommitResult(false);
                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // Network failure is reported like a server failure, so the loading state is
                // cleared.
                mView.showCommitResult(false);
            }
        });
    }
}
