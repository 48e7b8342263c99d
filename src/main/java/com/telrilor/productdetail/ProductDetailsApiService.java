package com.telrilor.productdetail;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.SubmitOrderBean;
import com.telrilor.library.commons.bean.product.ProductBean;
import com.telrilor.productdetail.bean.StaffDiscountBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 描述：商品详情API，负责http请求
 */

public interface ProductDetailsApiService {
    /**
     * 关注商品
     */
    @FormUrlEncoded
    @POST("/api/attention/attentionMerchantProduct")
    Observable<BaseResponse> getAttentionMerchantProduct(
            @FieldMap Map<String, String> obj);

    /**
     * 修改伊点卡商品数量
     */
    @GET("/pmz-api-application/my/wallet/cartENum2")
    Observable<BaseResponse<StaffDiscountBean>> editEcardProductNum(@QueryMap Map<String, String> params);

    /**
     * 获取单一商品信息
     */
    @GET("/api/product/baseInfo")
    Observable<BaseResponse<List<ProductBean>>> selectProduct(@QueryMap Map<String, String> params);

    /**
     * 获取[立即购买]数据
     */
    @GET("/pmz-api-application/my/wallet/eCardShop")
    Observable<BaseResponse<SubmitOrderBean>> getEcardBuyNow(@QueryMap Map<String, String> params);

    /**
     * 用户是否为VIP
     * @param userId
     */
    @GET("/pmz-api-application/my/wallet/checkIsVip")
    Observable<BaseResponse<Integer>> checkIsVip(@Query("userId") String userId);
}
