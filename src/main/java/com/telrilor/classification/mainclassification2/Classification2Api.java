/*
 * Declares the Retrofit endpoints that the classification screens use to load category trees,
 * goods pages, store details, specification data, banners and activity blocks. Each method returns
 * an RxJava Observable wrapping a BaseResponse, so a request is only sent once a caller
 * subscribes, on whatever scheduler that subscriber picks. Every path starts with a slash, so
 * Retrofit resolves it against the host of the configured base URL rather than appending it to the
 * base URL's path.
 */
package com.telrilor.classification.mainclassification2;

import com.telrilor.classification.borrowArrows.productList.bean.CategoryActivityBean;
import com.telrilor.classification.borrowArrows.productList.bean.CloudStoreSingleBean;
import com.telrilor.classification.cloudstore.bean.CategoryBannerBean;
import com.telrilor.classification.cloudstore.bean.CategoryBean;
import com.telrilor.classification.cloudstore.bean.CloudStoreProductBean;
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;
import com.telrilor.classification.mainclassification2.beans.OneClassificationBean;
import com.telrilor.library.cloud_store.CloudStoreByCode;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Classification2Api {
    /**
     * Every map entry becomes a query parameter, and an empty map sends the request with none. The
     * v3 call below takes no parameters at all.
     */
    @GET("/product-app-api/api/v2/classify/category")
    Observable<BaseResponse<List<OneClassificationBean>>> getClassOneData(@QueryMap Map<String, String> map);

    @GET("/product-app-api/api/v3/classify/category")
    Observable<BaseResponse<List<OneClassificationBean>>> getClassNewOneData();

    @GET("/product-app-api/api/v2/classify/products")
    Observable<BaseResponse<GoodsClassificationBean>> getClassTowData(@QueryMap Map<String, String> map);

    /**
     * Uses the same path as getAStoreByCode, but this call adds query parameters and parses the
     * body as CloudStoreSingleBean instead.
     */
    @GET("/cstore-app-api/store/v1/{storeCode}")
    Observable<BaseResponse<CloudStoreSingleBean>> getStoryInfo(@Path("storeCode") String storeCode, @QueryMap Map<String, String> map);

    @GET("/product-app-api/v1/product/{mpId}/specification")
    Observable<BaseResponse<NewSpecBean>> specificationList(@Path("mpId") String mpId);

    /**
     * valueIds goes out as a single query value, so any joining of several ids must be done by the
     * caller.
     */
    @GET("/product-app-api/v1/specification/product")
    Observable<BaseResponse<SpecProductBean>> specificationProduct(@Query("valueIds") String valueIds);




    /**
     * Paging uses pageNum and pageSize, which are passed as ints and sent as their decimal text.
     */
    @GET("/cstore-app-api/floatWindow/category/v1/tree/product")
    Observable<BaseResponse<CloudStoreProductBean>> getBSProductList(@Query("frontCategoryId") String frontCategoryId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("storeCode") String storeCode);

    @GET("/cstore-app-api/floatWindow/category/v1/tree")
    Observable<BaseResponse<List<CategoryBean>>> getBSProductListCategoryTitle(@Query("storeCode") String storeCode);

    //获取某个云店的信息
    @GET("/cstore-app-api/store/v1/{storeCode}")
    Observable<BaseResponse<CloudStoreByCode>> getAStoreByCode(@Path("storeCode") String storeCode);

    @GET("/cstore-app-api/category/v1/banner")
    Observable<BaseResponse<List<CategoryBannerBean>>> getCloudStoreBanner(@QueryMap Map<String, String> params);

    @GET("/cstore-app-api/category/v1/detail")
    Observable<BaseResponse<CategoryActivityBean>> getCloudStoreActivity(@QueryMap Map<String, String> params);

    @GET("/cstore-app-api/category/v2/tree")
    Observable<BaseResponse<List<CategoryBean>>> getCloudStoreCategory(@Query("storeCode") String storeCode);

    /**
     * Unlike the other map-based calls, the values here are Objects, and Retrofit turns each one
     * into text through its string converter.
     */
    @GET("/cstore-app-api/category/v2/tree/product")
    Observable<BaseResponse<CloudStoreProductBean>> getCloudStoreProductByCategory(@QueryMap Map<String, Object> params);
}
