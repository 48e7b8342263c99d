/*
 * Declares the Retrofit endpoints the cloud-store module calls for cart sync, pre-order creation
 * and refresh, delivery time and range, pickup person, coupons, deduction cards, order submission,
 * store lookup, and product search with its history. Each method returns an Observable of
 * BaseResponse that wraps the typed payload, so no request is sent until a caller subscribes, and
 * the caller must check the result code itself. Maps are sent either as a JSON body or as query
 * parameters, depending on whether the parameter carries @Body or @QueryMap. The borrow-arrows
 * model gets this interface from OpenV2RetrofitManager and uses only searchBorrowArrowsProduct.
 */
package com.telrilor.cloud_store;

import com.telrilor.cloud_store.borrow_arrows.bean.BorrowArrowsStoresBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderCouponBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderTimeBean;
import com.telrilor.cloud_store.confirm_order.bean.CStoreSubmitOrderBean;
import com.telrilor.cloud_store.confirm_order.bean.DeleteCloudStoreCartBean;
import com.telrilor.cloud_store.confirm_order.bean.SimpleSkusBean;
import com.telrilor.cloud_store.deductionvoucher.bean.InitOrderBean;
import com.telrilor.cloud_store.deductionvoucher.bean.ProductCardsBean;
import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean;
import com.telrilor.cloud_store.selectstore.bean.CloudStoreBean;
import com.telrilor.cloud_store.selectstore.bean.CloudStoreFailureBean;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CloudStoreApiService {

    //同步购物车
    @POST("/cstore-trade-app-api/cart/sync")
    Observable<BaseResponse<Object>> cartSync(
            @Body Map<String, String> stringMap);

    //小店预订单
    @POST("/cstore-trade-app-api/order/preOrder")
    Observable<BaseResponse<CStoreConfirmOrderBean>> initOrder(
            @Body Map<String, String> stringMap);

    //小店预订单
    @GET("/cstore-trade-app-api/order/preOrder")
    Observable<BaseResponse<CStoreConfirmOrderBean>> refreshOrder(
            @QueryMap Map<String, String> stringMap);
    //设置送达时间
    @PUT("/cstore-trade-app-api/order/expectReceiveTime")
    Observable<BaseResponse<Object>> setOrderTime(
            @Body Map<String, String> stringMap);

    //校验配送范围
    @PUT("/cstore-trade-app-api/order/delivery")
    Observable<BaseResponse<Object>> checkDelivery(
            @Body Map<String, String> stringMap);

    //查询简单商品列表
    @GET("/cstore-app-api/breakfast/v1/simple/skus")
    Observable<BaseResponse<SimpleSkusBean>> simpleSkus(
            @QueryMap Map<String, String> stringMap);

    //查询失效商品
    @GET("/cstore-trade-app-api/cart/change/failure")
    Observable<BaseResponse<CloudStoreFailureBean>> getFailureProducts(@QueryMap Map<String, String> map);

    //查询送达时间列表
    @GET("/cstore-trade-app-api/order/deliveryTime")
    Observable<BaseResponse<List<CStoreOrderTimeBean>>> getOrderTimeList(
            @QueryMap Map<String, String> stringMap);

    //设置自提人
    @PUT("/cstore-trade-app-api/order/pickupPerson")
    Observable<BaseResponse<Object>> updateConsigneeInfo(
            @Body Map<String, String> stringMap);

    //获取小店地址
    @GET("/o2o-store-app-api/v1/address")
    Observable<BaseResponse<SelectAddressBean>> getO2OSelectAddress(
            @QueryMap HashMap<String, String> stringMap);
    //提交小店订单
    @POST("/cstore-trade-app-api/order")
    Observable<BaseResponse<CStoreSubmitOrderBean>> submitOrder(
            @Body Map<String, Object> stringMap);

    //查询商品粮票
    @GET("/cstore-trade-app-api/order/cards")
    Observable<BaseResponse<ProductCardsBean>> getOrderCardsList(
            @Query("storeCode") String storeCode);

    //查询下单时享受满折的抵扣券与总折扣额度
    @POST("/cstore-trade-app-api/order/cards/amount")
    Observable<BaseResponse<String>> getOrderCardsAmount(
            @Body InitOrderBean initOrderBean);
    //提交下单使用的抵扣券
    @PUT("/cstore-trade-app-api/order/cards")
    Observable<BaseResponse<String>> submitOrderCard(
            @Body InitOrderBean cardsBean);
    //店铺查询
    @GET("/cstore-app-api/store/v2/store/list")
    Observable<BaseResponse<CloudStoreBean>> getStores(
            @QueryMap HashMap<String, Object> map);

    //删除多个商品接口
    @HTTP(method = "DELETE", path = "cstore-trade-app-api/cart/items", hasBody = true)
    Observable<BaseResponse<Boolean>> deleteItems(
            @Body DeleteCloudStoreCartBean bean);

    //查询全平台商家(外卖，预约，超市)
    @GET("/search-app-api/v2/search/channel/product")
    Observable<BaseResponse<CloudStoreSearchBean>> searchProduct(@QueryMap Map<String, Object> map);

    //查询借箭店铺商品
    @GET("/search-app-api/v3/search/product")
    Observable<BaseResponse<BorrowArrowsStoresBean>> searchBorrowArrowsProduct(@QueryMap Map<String, Object> map);

    //查询搜索商品历史
    @GET("/search-app-api/v1/search/history")
    Observable<BaseResponse<List<String>>> getSearchHistory(@QueryMap Map<String, Object> map);

    //删除搜索历史
    @DELETE("/search-app-api/v1/search/history")
    Observable<BaseResponse<Boolean>> deleteHistory(@QueryMap Map<String, Object> map);

    //小店订单使用优惠卷
    @PUT("/cstore-trade-app-api/order/coupon")
    Observable<BaseResponse<Object>> useCouponList(
            @Body Map<String, Object> map);

    //小店订单使用运费优惠卷
    @PUT("/cstore-trade-app-api/order/shippingCoupon")
    Observable<BaseResponse<Object>> useShippingCouponList(
            @Body Map<String, Object> map);

    //小店订单查询可用优惠卷
    @GET("/cstore-trade-app-api/order/coupons")
    Observable<BaseResponse<CStoreOrderCouponBean>> getCStoreCouponList(
            @QueryMap Map<String, Object> map);

    //小店订单查询可用运费优惠卷
    @GET("/cstore-trade-app-api/order/shippingCoupons")
    Observable<BaseResponse<CStoreOrderCouponBean>> getCStoreShippingCouponList(
            @QueryMap Map<String, Object> map);
}
