/*
 * Declares the Retrofit endpoints that load specification rules, property values and the product
 * matching a set of chosen values, for both the cloud-store API and the regular product API. Each
 * method returns an RxJava Observable of a BaseResponse envelope. Selected values travel as a
 * single valueIds string. The rule lookup posts a prebuilt RequestBody, and
 * refreshSpecificationProduct sends each entry of its map as a separate query parameter.
 */
package com.telrilor.library.commons.productdetails.productspec;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.productdetails.cloudstrore.bean.SpecProductInfoBean;
import com.telrilor.library.commons.productdetails.cloudstrore.bean.SpecResultBean;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root and drops any path
 * segment in the base URL; ruleByMpIdOrSelectedList also has version=2 fixed inside its URL
 * string.
 */
public interface SpecApiService {
    /**
     *  云仓根据mpId查询商品信息规则组品接口
     */
    @GET("/cstore-app-api/v1/product/{smpId}/specification")
    Observable<BaseResponse<SpecResultBean>> cloudStoreRuleByMpIdOrSelectedList(@Path("smpId") String smpId, @Query("valueIds") String valueIds);

    /**
     *  云仓商品属性值id查询商品详情列表接口
     */
    @GET("/cstore-app-api/v1/specification/product")
    Observable<BaseResponse<SpecProductInfoBean>> cloudStoreProductDetailsByValues(@Query("valueIds") String valueIds);


    /**
     *  根据mpId查询商品信息规则组品接口
     */
    @POST("/productapi/api/v1/product/ruleByMpIdOrSelectedList?version=2")
    Observable<BaseResponse<SpecBean>> ruleByMpIdOrSelectedList(@Body RequestBody body);

    /**
     *  多规格-获取规则属性值列表-根据已选属性值Ids
     */
    @GET("/product-app-api/v1/rule/{ruleId}/specification")
    Observable<BaseResponse<List<NewSpecBean.SpecificationRulePropertyDTOListDTO>>>refreshSpecificationProduct(@Path("ruleId") String ruleId, @QueryMap Map<String, Object> map);

    /**
     * 多规格
     * 根据属性值Ids查询商品详情接口
     */
    @GET("/product-app-api/v1/specification/product")
    Observable<BaseResponse<SpecProductBean>> specificationProduct(@Query("valueIds") String valueIds);

}
