/*
 * Retrofit declarations for the category endpoints. Each returns an RxJava Observable wrapped in a
 * BaseResponse and is issued as a GET when subscribed.
 */
package com.telrilor.classification;

import com.telrilor.classification.bean.FilterBeanL1;
import com.telrilor.classification.bean.ProductDataResponse;
import com.telrilor.library.commons.bean.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ClassificationApi {

    /**
     * 查询前端一级类目
     */
    @GET("/product-app-api/api/v1/classify/frontFirstCategory")
    Observable<BaseResponse<List<FilterBeanL1>>> queryFrontCategory();


    /**
     * 根据前端类目id查询商品待轮播图的商品列表
     */
    @GET("/product-app-api/api/v1/classify/banner/products/{frontCategoryId}")
    Observable<BaseResponse<ProductDataResponse>> queryBannerAndProductListByFrontCategoryId(@Path("frontCategoryId") long frontCategoryId);

}
