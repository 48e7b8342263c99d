/*
 * Declares the order, after-sale, address, reminder and evaluation HTTP endpoints for Retrofit.
 * Each method returns an RxJava Observable, and the request runs when that Observable is
 * subscribed. Paths start with "/", so Retrofit resolves them from the host root of the base URL.
 * The two address-submit calls use PUT with an AddressSubmitBean body, and the delivery reminder
 * POSTs a free-form map that the configured converter serialises. The evaluation check and init
 * calls put the order number into the path.
 */
package com.telrilor.order2;

import com.telrilor.library.commons.bean.address.AddressSubmitBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.order2.aftersale.bean.OrderAfterSaleResponse;
import com.telrilor.order2.buyagain.beans.BuyAgainResponse;
import com.telrilor.order2.orderitemlist.beans.RemindDeliveryBean;
import com.telrilor.order2.orderitemlist.beans.response.OrderEvaluateResponse;
import com.telrilor.order2.orderitemlist.beans.response.OrderItemResponse;
import com.telrilor.order2.orderlist.beans.BaseResponseList;
import com.telrilor.order2.orderlist.beans.FilterBean;
import com.telrilor.order2.orderpackage.bean.OrderPackageResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Boxed Integer query parameters let callers pass null, and Retrofit then leaves that parameter
 * out of the query string.
 */
public interface Order2Api {


    /**
     * Paged order list filtered by business type and status. Page size and number are passed
     * straight through, so the caller controls paging.
     */
    @GET("/order-app-api/v2/order")
    Observable<BaseResponse<OrderItemResponse>> getOrderList(@Query("businessType") String businessType, @Query("orderStatus") Integer orderStatus,
                                                             @Query("pageSize") Integer pageSize, @Query("pageNo") Integer pageNo, @Query("terminalCode") String terminalCode);


    /**
     * 重新购买 再次购买
     */
    @GET("/order-app-api/v2/order/{orderCode}/products")
    Observable<BaseResponse<BuyAgainResponse>> getOrderProducts(@Path("orderCode") String orderNo);


    /**
     * Unlike the other calls, this one is wrapped in BaseResponseList with a List payload, giving
     * the business-type filter options for a terminal.
     */
    @GET("/order-app-api/v2/order/businesstype")
    Observable<BaseResponseList<List<FilterBean>>> getShopOrderBusinessType(@Query("terminalCode") String terminalCode);

    /**
     * Delivery and package details for one order, with the order code placed in the path.
     */
    @GET("/order-app-api/v2/order/{orderCode}/delivery")
    Observable<BaseResponse<OrderPackageResponse>> getOrderDeliveryDetail(@Path("orderCode") String orderNo, @Query("terminalCode") String terminalCode);


    /**
     * Paged after-sale (reverse) records, selected by queryType rather than by order status.
     */
    @GET("/order-app-api/v2/reverse")
    Observable<BaseResponse<OrderAfterSaleResponse>> getOrderReverse(@Query("queryType") Integer queryType,
                                                                     @Query("pageSize") Integer pageSize, @Query("pageNo") Integer pageNo,
                                                                     @Query("terminalCode") String terminalCode);

    /**
     * 查询订单关键字接口
     *
     * @param keyWord    查询关键字
     * @param pageSize   每页大小
     * @param pageNo     页码
     */
    @GET("/order-app-api/v2/order/search")
    Observable<BaseResponse<OrderItemResponse>> getOrderSearch(@Query("keyWord") String keyWord, @Query("pageSize") Integer pageSize,
                                                               @Query("pageNo") Integer pageNo, @Query("terminalCode") String terminalCode);


    /**
     * 更改地址
     */

    @PUT("/cstore-trade-app-api/order/address/submit")
    Observable<BaseResponse<String>> addressSubmit(@Body AddressSubmitBean body);



    /**
     * 提醒发货
     */
    @POST("/order-app-api/v2/order/remindDelivery")
    Observable<BaseResponse<RemindDeliveryBean>> remindDelivery(@Body Map<String, Object> bean);

    /**
     * 更改店铺地址
     */
    @PUT("/order-app-api/address/submit")
    Observable<BaseResponse<String>> addressShopSubmit(@Body AddressSubmitBean body);


    /*-------------------- start 评价相关 接口 ------------*/

    /*评价校验*/
    @GET("/comment-app-api/comment/order/v1/{orderNo}/check")
    Observable<BaseResponse<Boolean>> checkEvaluate(@Path("orderNo") String code);


    /*获取评价状态*/
    @GET("/comment-app-api/comment/order/v1/{orderNo}/init")
    Observable<BaseResponse<OrderEvaluateResponse>> evaluateStatus(@Path("orderNo") String code);

    /*-------------------- end 评价相关 接口 ------------*/
}
