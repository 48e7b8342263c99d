/*
 * Implements the payment model by passing each parameter map or order code unchanged to the
 * matching PayApi method. It returns that Observable without subscribing, so the request runs only
 * once the presenter subscribes through RxManager. Every call except orderDetail gets its PayApi
 * service from OpenV2RetrofitManager, and orderDetail uses RetrofitManager. The class keeps no
 * state of its own.
 */
package com.telrilor.pay.pay;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBeanV2;
import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.commons.bean.pay.PrePayInfoBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.pay.PayApi;
import com.telrilor.pay.beans.OrderPayStatusResult;
import com.telrilor.pay.beans.SupportBean;
import com.telrilor.pay.beans.WalletBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public class PayOnlineM implements PayOnline.PayOnlineM {
    @Override
    public Observable<BaseResponse<PayTypeListBean>> getPayGateway(Map<String, String> params) {
        // The PayApi service is fetched again on every call, so this class caches nothing. Any
        // reuse of the service is up to the manager.
        return OpenV2RetrofitManager.getApiService(PayApi.class).getPayGateway(params);
    }

    @Override
    public Observable<BaseResponse<PrePayInfoBean>> createRechrageUcardPay(Map<String, String> params) {
        // The map is forwarded as built by getPayInfoByNum. Nothing is added or checked here, so
        // any missing key must be set by the caller.
        return OpenV2RetrofitManager.getApiService(PayApi.class).createRechrageUcardPay(params);
    }

    @Override
    public Observable<BaseResponse<PrePayInfoBean>>createPay(Map<String, String> params){
        return OpenV2RetrofitManager.getApiService(PayApi.class).createPay(params);
    }

    @Override
    public Observable<BaseResponse<PaySuccessInfoBean>> orderDetail(Map<String, String> params) {
       // This is the only method that goes through RetrofitManager. Switching it to
       // OpenV2RetrofitManager would change which client serves the order-detail request.
       return RetrofitManager.getApiService(PayApi.class).orderDetail(params);
    }

    @Override
    public Observable<BaseResponse<PaySuccessInfoBeanV2>> orderDetailV2(Map<String, String> params){
        // The presenter's getPaytime uses this V2 detail call, not orderDetail.
        return OpenV2RetrofitManager.getApiService(PayApi.class).orderDetailV2(params);
    }

    @Override
    public Observable<BaseResponse<WalletBean>> myWallet(Map<String, String> params) {
       return OpenV2RetrofitManager.getApiService(PayApi.class).myWallet(params);
    }

    @Override
    public Observable<BaseResponse<SupportBean>> lyfSupportPayment(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(PayApi.class).lyfSupportPayment(params);
    }
    @Override
    public Observable<BaseResponse<ArrayList<OrderPayStatusResult>>> queryOrderPay(String orderCode) {
        // Only the bare order code is passed, with no map, so PayApi alone decides how it is sent.
        return OpenV2RetrofitManager.getApiService(PayApi.class).queryOrderPay(orderCode);
    }
}
