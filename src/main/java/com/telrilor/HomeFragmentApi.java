/*
 * Declares the Retrofit endpoints the home page uses to load CMS floors, module product data,
 * pop-up and store data, and to list and claim coupons for the mall and the cloud store. Each
 * method returns an RxJava Observable of a BaseResponse envelope, whose type argument is the
 * payload the converter parses. The HTTP call runs only when that Observable is subscribed.
 * Several flows have an older and a newer endpoint side by side, such as deskCouponThemeList and
 * deskCouponThemeListNew. These differ in path and in whether the arguments travel in the query
 * string or in a request body. The methods share no state and need no call order.
 */
package com.telrilor;

import com.telrilor.home4.bean.CmsCouponItem;
import com.telrilor.home4.bean.DeskCouponItem;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.ReceiveCoupon;
import com.telrilor.home5.bottom.bean.BottomData;
import com.telrilor.home5.top.bean.floor.TabBean;
import com.telrilor.home6.bean.coupon.NewUserCouponBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.homepager.ModuleDataBean;
import com.telrilor.library.commons.bean.pop.PopHomeBean;
import com.telrilor.library.commons.bean.pop.StoreInfo;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 首页Fragment  数据请求
 */
public interface HomeFragmentApi {
    /**
     * The Java parameter is named couponThemeId, but its value is sent as the encryptionBatchId
     * query parameter; the payload is a Boolean.
     */
    @GET("/cstore-app-api/index/v3/coupon/receive")
    Observable<BaseResponse<Boolean>> cloudStoreReceiveCoupon(@Query("encryptionBatchId") String couponThemeId);

    /**
     * Every map entry becomes a query parameter, so the caller's map alone decides which keys this
     * cloud store module request carries.
     */
    @GET("/cms-app-api/page/module/cstore/getModuleData")
    Observable<BaseResponse<ModuleDataBean>> getCloudStoreSpecCategoryProduct(@QueryMap Map<String, String> request);

    /**
     * All three values go into the query string as given; Retrofit leaves out any parameter whose
     * value is null.
     */
    @GET("/cstore-app-api/index/v3/recommend/tabs")
    Observable<BaseResponse<List<TabBean>>> getCloudStoreHomeTab(@Query("storeCode") String storeCode, @Query("originType") String originType, @Query("versionCode") String versionCode);

    /**
     * 获取首页楼层信息
     */
    @GET("/cms/page/getModuleListById")
    Observable<BaseResponse<HomeFragmentBean>> getCmsDataByPageId(@Query("pageId") String pageId, @Query("cityCode") String cityCode, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * pageNo and pageSize are primitive ints, so every call sends both, next to the page, module
     * and location strings.
     */
    @GET("/page/module/getModuleRefList")
    Observable<BaseResponse<CmsCouponItem>> getCmsCouponByPageId(@Query("pageId") String pageId, @Query("moduleId") String moduleId, @Query("pageNo") int page, @Query("pageSize") int size, @Query("cityCode") String cityCode, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * The map is serialized by the configured converter into the request body.
     */
    @POST("/message-app-api/weixin/getWeiXinShareScheme")
    Observable<BaseResponse<WeiXinShareSchemeBean>> getWeiXinShareScheme(@Body HashMap<String, Object> params);

    /**
     * 卖场和云超的CMS优惠券
     */
    @POST("/coupon-app-api/coupon/cms/v1/coupon/cmsCouponThemeList")
    Observable<BaseResponse<DeskCouponItem>> deskCouponThemeListNew(@Body HashMap<String, Object> params);

    /**
     * cmsCouponThemeList
     */
    @GET("/api/promotion/coupon/cmsCouponThemeList")
    Observable<BaseResponse<DeskCouponItem>> deskCouponThemeList(@Query("couponThemeIdsStr") String couponThemeIds);

    /**
     * receiveCoupon
     */
    @POST("/api/promotion/coupon/receiveCoupon")
    Observable<BaseResponse<ReceiveCoupon>> receiveCoupon(@Query("couponThemeId") String couponThemeId);

    /**
     * receiveCoupon  优惠券的领取
     */
    @POST("/coupon-app-api/coupon/cms/v1/receiveCoupon")
    Observable<BaseResponse<Boolean>> receiveCouponNew(@Body HashMap<String, Object> params);

    /**
     * Unlike deskCouponThemeListNew, this cloud store variant takes a body map with String values
     * only.
     */
    @POST("/coupon-app-api/coupon/cms/cstore/v1/coupon/cmsCouponThemeList")
    Observable<BaseResponse<DeskCouponItem>> getCloudStoreCmsCoupon(@Body HashMap<String, String> params);

    /**
     * Uses the same String-valued body shape as getCloudStoreCmsCoupon; compare receiveCouponNew,
     * which takes Object values at a different path.
     */
    @POST("/coupon-app-api/coupon/cms/cstore/v1/receiveCoupon")
    Observable<BaseResponse<Boolean>> receiveCloudStoreCoupon(@Body HashMap<String, String> params);

    //弹框新接口
    @GET("/index-app-api/v1/app-pop/storey")
    Observable<BaseResponse<PopHomeBean>> getPopHomeData(@Query("version") String version);

    /**
     * The argument named offset is sent under the query name pageNum, alongside pageSize and
     * tabCode.
     */
    @GET("/index-app-api/v1/app-pop/recommend")
    Observable<BaseResponse<BottomData>> getPopStoreRecommend(@Query("version") String version, @Query("pageNum") int offset, @Query("pageSize") int size, @Query("tabCode") String tabCode);

    /**
     * The single origin value is the only input to this store lookup.
     */
    @GET("/index-app-api/v1/store")
    Observable<BaseResponse<StoreInfo>> getPopStoreInfo(@Query("origin") String origin);

    /**
     * Map values are Objects; Retrofit turns each one into query text through its string
     * converter, which by default calls toString.
     */
    @GET("/cstore-app-api/float/window/v1")
    Observable<BaseResponse<Boolean>> getFloatWindowState(@QueryMap Map<String, Object> request);

    /**
     * The payload type is the nested NewUserCouponBean_2 class, not NewUserCouponBean itself.
     */
    @GET("/promotion-app-api/coupon/v1/register/receive")
    Observable<BaseResponse<NewUserCouponBean.NewUserCouponBean_2>> getNewUserCoupon(@Query("ut") String ut);

    /**
     * 特殊 category 数据
     *
     * @return 数据结构不确定
     */
    @GET("/cms/page/module/v1/getModuleDataCategory")
    Observable<BaseResponse<Object>> getCategory(@QueryMap Map<String, String> request);

    /**
     * 特殊商品 sku 数据
     */
    @GET("/cms-app-api/page/module/v2/getModuleData")
    Observable<BaseResponse<ModuleDataBean>> getSpecCategoryProduct(@QueryMap Map<String, String> request);

    /**
     * 特殊 category 数据 ,包含卖场、云店、云超
     *
     * @return 数据结构不确定
     */
    @GET("/cms/page/presale/product/v1/getModuleDataCategory")
    Observable<BaseResponse<Object>> getPresaleCategory(@QueryMap Map<String, String> request);

    /**
     * 特殊商品 sku 数据 ,包含卖场、云店、云超
     */
    @GET("/cms-app-api/page/presale/product/v1/getModuleData")
    Observable<BaseResponse<ModuleDataBean>> getPresaleSpecCategoryProduct(@QueryMap Map<String, String> request);

}
