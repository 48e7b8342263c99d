/*
 * Ties together the model, presenter and view of the package screen. The model returns an
 * Observable of the wrapped response. The presenter subscribes to it and reports every outcome
 * through the view's single callback, which carries a success flag, the data and a message.
 */
package com.telrilor.order2.orderpackage.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.order2.orderpackage.bean.OrderPackageResponse;

import io.reactivex.Observable;

/**
 * @Description: 物流 MVP 契约
 */
public interface OrderPackage {

    // M 物流model
    interface OrderPackageM extends BaseModel {
        // 获取物流
        Observable<BaseResponse<OrderPackageResponse>> getOrderDeliveryDetail(String orderCode);
    }

    /**
     * Its generic types tie the presenter to this model and view contract.
     */
    abstract class OrderPackageP extends BasePresenter<OrderPackageM, OrderPackage.OrderPackageV> {
        // 获取物流
        public abstract void getOrderDeliveryDetail(String orderCode);

    }

    // V 物流activity关联的view回调
    interface OrderPackageV extends BaseView {
        // 获取物流结果
        void showOrderDeleveryDetails(boolean isSuccess, OrderPackageResponse bean, String msg);
    }

}
