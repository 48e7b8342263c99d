/*
 * The cashier's requests: the pay ways of an order, creating a payment for a way (or a recharge by
 * amount), paying by the shop's own cards and balances, the order's detail and pay state, the
 * wallet's balances, and what the pay-success screen shows (recommendations, red envelope, fans group).
 */
package com.telrilor.pay;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBeanV2;
import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.commons.bean.pay.PrePayInfoBean;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.pay.beans.CardPayBean;
import com.telrilor.pay.beans.FansGroup;
import com.telrilor.pay.beans.OrderPayStatusResult;
import com.telrilor.pay.beans.SupportBean;
import com.telrilor.pay.beans.WalletBean;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PayApi {

    @POST("/pmz-api-application/v1/pay/cashier/checkout/getPayGateway")
    Observable<BaseResponse<PayTypeListBean>> getPayGateway(@Body Map<String, String> map);

    @POST("/pmz-online-pay-api/v1/pay/cashier/createPay")
    Observable<BaseResponse<PrePayInfoBean>> createPay(@Body Map<String, String> map);

    @POST("/pmz-online-pay-api/v1/pay/cashier/createRechargePay")
    Observable<BaseResponse<PrePayInfoBean>> createRechrageUcardPay(@Body Map<String, String> map);

    @POST("/pmz-online-pay-api/v1/pay/cashier/payByCard")
    Observable<BaseResponse<CardPayBean>> payCard(@Body Map<String, String> map);

    @GET("/api/my/order/paySuccessDetail")
    Observable<BaseResponse<PaySuccessInfoBean>> orderDetail(@QueryMap Map<String, String> map);

    @GET("/pmz-api-application/v1/pay/cashier/orderDetail")
    Observable<BaseResponse<PaySuccessInfoBeanV2>> orderDetailV2(@QueryMap Map<String, String> map);

    @GET("/pmz-api-application/v1/pay/cashier/wallet")
    Observable<BaseResponse<WalletBean>> myWallet(@QueryMap Map<String, String> map);

    @GET("/pmz-api-application/v1/pay/cashier/support")
    Observable<BaseResponse<SupportBean>> lyfSupportPayment(@QueryMap Map<String, String> map);

    @GET("/pmz-api-application/v1/pay/cashier/queryOrderPay")
    Observable<BaseResponse<ArrayList<OrderPayStatusResult>>> queryOrderPay(@Query("orderCode") String orderCode);

    @GET("/api/recommend/guessYouLike")
    Observable<BaseResponse<RecommendBean>> guessYouLike(@QueryMap Map<String, String> map);

    @GET("/api/my/order/redEnvelop")
    Observable<BaseResponse<String>> redEnvelop(@QueryMap Map<String, String> map);

    @POST("/api/fansGroup/query")
    Observable<BaseResponse<FansGroup>> queryFansGroup(@Body RequestBody body);

    @POST("/api/fansGroup/join")
    Observable<BaseResponse<FansGroup>> joinFansGroup(@Body RequestBody body);
}
