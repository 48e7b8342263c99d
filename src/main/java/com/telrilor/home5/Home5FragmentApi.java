/*
 * Retrofit interface for the home-page network calls, with each method returning an RxJava
 * Observable of a BaseResponse. The service covers the floor layout, both live and preview, the
 * recommendation feed reached through a caller-supplied URL, and the new-customer product and
 * coupon lists. Paths that start with "/" are resolved from the root of the Retrofit base URL.
 */
package com.telrilor.home5;

import com.telrilor.home5.bottom.bean.BottomData;
import com.telrilor.home6.bean.Home6NewBornCouponBean;
import com.telrilor.home6.bean.Home6NewBornProdBean;
import com.telrilor.home6.bean.Home6Top;
import com.telrilor.library.commons.bean.base.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface Home5FragmentApi {
    @GET("/index-app-api/v1/app/storey")
    Observable<BaseResponse<Home6Top>> getAppUnionPage6(@QueryMap Map<String, String> params);

    @GET("/index-app-api/preview/app/storey")
    Observable<BaseResponse<Home6Top>> getAppUnionPagePreview6(@Query("version") String version, @Query("homeTime") String homeTime);

    /**遍历x页商品的api**/

    @GET
    Observable<BaseResponse<BottomData>> getRecommend(@Url String url, @QueryMap Map<String, Object> params);

    /**************************新客专享**********************************/
    /**
     *  拉新商品api
     */
    @GET("/index-app-api/index/v1/newUser/products")
    Observable<BaseResponse<Home6NewBornProdBean>> getNewUserProducts(@Query("moduleCode") String moduleCode, @Query("originType") String originType, @Query("versionCode") String versionCode);

    /**
     *  拉新优惠卷api
     */
    @GET("/index-app-api/index/v1/newUser/coupons")
    Observable<BaseResponse<Home6NewBornCouponBean>> getNewUserCoupons(@Query("moduleCode") String moduleCode,@Query("originType") String originType,@Query("versionCode") String versionCode);


}
