/*
 * Defines the contract for the order confirmation screen, split into model, view and presenter.
 * The presenter builds request maps, subscribes to the model's network observables, and routes
 * each response code to one of the view callbacks. A confirmed order reaches the view through
 * result, and its int flag tells the view which kind of request produced it. Using E or U points
 * changes the order on the server, so the presenter then reloads the order through showOrder.
 */
package com.telrilor.order.orderconfirm;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.order.SubmitOrderBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.order.bean.VerifiedEntity;

import io.reactivex.Observable;

import java.util.Map;

public interface OrderConfirm {
    /**
     * OrderConfirmP calls these callbacks from its response listeners, so each request ends in one
     * of them or in a toast message.
     */
    interface OrderConfirmV extends BaseView{

        /**
         * The init flag is 1 when the order came from initOrder or quickpurchase, and 0 when it
         * came from showOrder or showNewOrder.
         */
        void result(ConfirmOrderBean orderBean,int init);
        //提交订单成功
        abstract void dealOrder(SubmitOrderBean submitOrderBean);

        //提交订单失败
        abstract void dealOrderError();

        //提示结算总额超出额度
        void showMoneyExceedDialog();

        //提示用户参与活动
        void showSubmitTipsDialog(String mesaage);

        //提示用户需要实名认证
        void showSubmitGlobalRealNameDialog();

        //提示数量不足，是否需要购买
        void showOutNumberDialog(String message);

        //提示弹窗
        void showErrorDialog(ConfirmOrderBean.Errors error);

        //用户验真成功
        void orderIdentity();

        //用户验真失败
        void orderIdentityError();
    }

    /**
     * Each method returns an RxJava Observable of BaseResponse, which the presenter subscribes to
     * through its Rx manager; the map arguments are request parameters built by the presenter.
     */
    interface OrderConfirmM extends BaseModel {
        Observable<BaseResponse<ConfirmOrderBean>> initOrder(Map<String,String> map);
        /**
         * Same response type as initOrder, so the view handles an immediate purchase and a cart
         * checkout alike.
         */
        Observable<BaseResponse<ConfirmOrderBean>> quickpurchase(Map<String,String> map);
        //用户验真
        Observable<BaseResponse<ConfirmOrderBean>> orderIdentity(Map<String,String> map);
        //提交订单
        Observable<BaseResponse<SubmitOrderBean>> submitOrder(Map<String,String> map);

        //实名验证信息
        Observable<BaseResponse<VerifiedEntity>> postVerified();

        /**
         * Also used by the presenter to reload the order after saveEdian or saveUdian succeeds.
         */
        Observable<BaseResponse<ConfirmOrderBean>> showOrder(String merchantId);

        /**
         * 使用佣金
         * @param number
         * @return
         */
        Observable<BaseResponse> saveBrokerage(String number);

        /**
         * 使用积分
         * @param number
         * @return
         */
        Observable<BaseResponse> savePoints(String number);

        /**
         * 使用E点
         *
         * @param number
         * @return
         */
        Observable<BaseResponse> saveEdian(String number);

        /**
         * 使用U点
         *
         * @param number
         * @return
         */
        Observable<BaseResponse> saveUdian(String number);
    }

    /**
     * The abstract methods have no access modifier, so they are package-private and can only be
     * called from classes in this package.
     */
    abstract class OrderConfirmP extends com.telrilor.library.commons.mvp.BasePresenter<OrderConfirmM,OrderConfirmV>{
        /**
         * channelType 1 adds ignoreChange=1 to the request, while delMpIds and merchantId are sent
         * only when they are non-empty.
         */
        abstract void initOrder(int channelType,String delMpIds,String merchantId);
        //用户验真
        abstract void orderIdentity(String authType,String name,String certificateNo);

        //提交订单
        abstract void submitorder();

        //立即购买
        abstract void quickpurchase(String mpId,String num,String merchantId,int ignoreChange);

        abstract void showOrder(String merchantId);

        /**
         * The implementation issues the same request and handling as showOrder.
         */
        abstract void showNewOrder(String merchantId);

        /**
         * 使用e点
         *
         * @param number
         */
        abstract void saveEdian(int number,String merchantId);

        /**
         * 使用U点
         *
         * @param number
         */
        abstract void saveUdian(int number,String merchantId);
    }

}
