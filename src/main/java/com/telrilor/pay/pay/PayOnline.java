/*
 * Defines the model, view and presenter roles for online payment and how they connect. The
 * presenter builds a string parameter map, asks the model for an RxJava Observable of
 * BaseResponse, and subscribes to it. When the response arrives, it calls back into the view. The
 * model methods carry Retrofit's FieldMap (form body) or QueryMap (query string) annotations on
 * their maps, which show how each parameter set is meant to travel. Control always runs from view
 * to presenter to model, and the result comes back through a presenter callback to a view method.
 */
package com.telrilor.pay.pay;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBeanV2;
import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.commons.bean.pay.PrePayInfoBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.pay.beans.OrderPayStatusResult;
import com.telrilor.pay.beans.SupportBean;
import com.telrilor.pay.beans.WalletBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.QueryMap;

/**
 * Nests the three roles so that one screen and its presenter can refer to PayOnline.PayOnlineM,
 * PayOnlineV and PayOnlineP together.
 */
public interface PayOnline {
    /**
     * Each model method only describes a request and returns its Observable. The presenter's
     * callbacks treat a BaseResponse code of "0" as success and read the payload through getData.
     */
    interface PayOnlineM extends BaseModel {
        /**
         * 获取支持的支付方式
         * @param params
         * @return
         */
        Observable<BaseResponse<PayTypeListBean>> getPayGateway(@FieldMap Map<String, String> params);

        /**
         * Creates a prepayment keyed by an amount rather than an order. The presenter's
         * getPayInfoByNum is the caller and supplies money, paymentConfigId, ut and an optional
         * promotionId. The method name is spelled as it appears in the code.
         */
        Observable<BaseResponse<PrePayInfoBean>> createRechrageUcardPay(@FieldMap Map<String, String> params);

        /**
         * Creates a prepayment for an existing order. The presenter's getPayInfo passes the
         * resulting PrePayInfoBean on to the view's startPay, together with the gateway code it
         * sent.
         */
        Observable<BaseResponse<PrePayInfoBean>> createPay(@FieldMap Map<String, String> params);

        /**
         * Returns the older PaySuccessInfoBean. Its implementation is the only one built from
         * RetrofitManager rather than OpenV2RetrofitManager.
         */
        Observable<BaseResponse<PaySuccessInfoBean>> orderDetail(@QueryMap Map<String, String> params);

        /***
         * 查询订单详情
         */
        Observable<BaseResponse<PaySuccessInfoBeanV2>> orderDetailV2(@QueryMap Map<String, String> params);

        /***
         * 获取我的可用钱包基本信息
         */
        Observable<BaseResponse<WalletBean>> myWallet(@QueryMap Map<String,String> params);

        /***
         * 查询支持接口
         */
        Observable<BaseResponse<SupportBean>> lyfSupportPayment(@QueryMap Map<String,String> params);

        /**
         * 查询订单支付状态
         * @param orderCode
         * @return
         */
        Observable<BaseResponse<ArrayList<OrderPayStatusResult>>> queryOrderPay(String orderCode);
    }

    /**
     * Every view method is invoked from a presenter callback after a response or a network error,
     * never directly by a request method. queryOrderPay is also called with false when the
     * response code is not "0" and when the network fails.
     */
    interface PayOnlineV extends BaseView {
        /**
         * 设置支付列表
         * @param payTypeListBean
         */
        void setPayList(PayTypeListBean payTypeListBean);

        /**
         * 调启不同支付方式的支付
         * @param info
         * @param paymentGateway 支付方式
         */
        void startPay(PrePayInfoBean info, String paymentGateway);

        /**
         * 显示订单详情
         * @param detail
         */
        void showOrderDetail(PaySuccessInfoBeanV2 detail);

        /**
         * 设置钱包信息
         * @param wallet
         */
        void setWalletMessage(WalletBean wallet);

        /**
         * 是否支持LYF支付方式
         * @param supportBean
         */

        void lyfSupportPayment(SupportBean supportBean);

        /**
         * isSucess 是否支付成功
         * paymentGateway 支付方式
         * @param isSucess
         */
        void queryOrderPay(boolean isSucess, String paymentGateway);
    }

    /**
     * BasePresenter binds this presenter to PayOnlineM and PayOnlineV and supplies the mModel and
     * mView fields that the concrete class uses. The methods are package-private and abstract, so
     * the implementation must sit in this package. The getPayList overloads differ in how much of
     * the request they fill in.
     */
    abstract class PayOnlineP extends BasePresenter<PayOnlineM,PayOnlineV> {
        /**
         * 获取支付（首次支付）
         * @param orderCode 订单编号
         */
        abstract void getPayList(String orderCode);
        /**
         * 获取支付（次访支付|多次支付）
         * @param orderCode 订单编号
         * @param businessType 业务类型
         */
        abstract void getPayList(String orderCode, String businessType);

        /**
         * 获取支付方式（次访支付|多次支付）
         * @param orderCode 订单编号
         * @param businessType 业务类型
         * @param promotionId   优惠卡ID，看要支付的是普通充值还是优惠卡购买
         * @param modeType   端类型
         */
        abstract void getPayList(String orderCode, String businessType,String promotionId,String modeType);

        /**
         * 通过交易号获取支付信息
         * @param
         * @param paymentConfigId 支付方式
         */
        abstract void getPayInfoByNum(String num, String paymentConfigId,String paymentGateway,String promotionId);

        /**
         * 首次订单支付
         * @param paymentConfigId 支付方式
         * @param orderCode 订单号
         */
        abstract void getPayInfo(String paymentConfigId, String orderCode, String promotionId,String paymentGateway);

        /**
         * 查询订单详情
         * @param orderCode 订单号
         */
        abstract void getPaytime(String orderCode);

        /***
         * 获取我的可用钱包基本信息
         */
        abstract void getWalletSummary();

        /***
         * 查询支持接口
         */
        abstract void lyfSupportPayment(String orderCode);

        /***
         * 查询订单支付结果
         */
        abstract void queryOrderPay(String orderCode,String paymentGatewayCocde);
    }
}
