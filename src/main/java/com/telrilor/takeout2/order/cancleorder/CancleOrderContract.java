/*
 * MVP contract for the cancel-order screen, tying one view, one model and one presenter together
 * by generics. The presenter asks the model for the list of cancel reasons or to submit a
 * cancellation, then pushes the outcome to the view. The view shows the reasons and reacts to the
 * submit result, and both model calls return Observables that the presenter subscribes to.
 */
package com.telrilor.takeout2.order.cancleorder;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.takeout2.bean.TakeOutCancleReasonBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CancleOrderContract {

    interface CancleOrderV extends BaseView {
        /**
         * status is true when the server accepted the request, even if the list is null; false
         * means the server failed or the network did.
         */
        void showAftersaledetailsList(List<TakeOutCancleReasonBean.OrderAfterSalesCauseVOsDTO> aftersaledetailsArray,
                                      boolean status);

        void showCommitResult(boolean state);
    }

    interface CancleOrderM extends BaseModel {
        Observable<BaseResponse<TakeOutCancleReasonBean>> getAftersaledetailsList(String afterSaleType, String channelType, String orderStatus);

        Observable<BaseResponse<String>> getO2OOrderDetailCancelReanson(String orderNo, Map<String, Object> paramMap);
    }


    abstract class CancleOrderP extends BasePresenter<CancleOrderContract.CancleOrderM, CancleOrderContract.CancleOrderV> {

        public abstract void getAftersaledetailsList(String afterSaleType, String channelType, String orderStatus);

        public abstract void getO2OOrderDetailCancelReanson(String orderNo, Map<String, Object> paramMap);

    }

}
