/*
 * Retrofit endpoints for product specification data, each returning an RxJava Observable of a
 * BaseResponse wrapper. They cover loading a product's specs, resolving a product from chosen
 * values, refreshing one rule's properties and fetching a SpecBean by POST.
 */
package com.telrilor.library.commons.productdetails.spec;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SpecApiService {

    @GET("/product-app-api/v1/product/{mpId}/specification")
    Observable<BaseResponse<NewSpecBean>> specificationList(@Path("mpId") String code);

    /**
     * valueIds is sent as a single query string, so callers must join several ids themselves.
     */
    @GET("/product-app-api/v1/specification/product")
    Observable<BaseResponse<SpecProductBean>> specificationProduct(@Query("valueIds") String valueIds);

    /**
     * Sends the rule id in the path together with the chosen valueIds and gets back that rule's
     * property lists.
     */
    @GET("/product-app-api/v1/rule/{ruleId}/specification")
    Observable<BaseResponse<List<NewSpecBean.SpecificationRulePropertyDTOListDTO>>> refreshSpecificationProduct(@Path("ruleId") String ruleId,
                                                                                                                @Query("valueIds") String valueIds);

    /**
     * The version=2 parameter is fixed in the URL, and the body is sent as a prebuilt RequestBody.
     */
    @POST("/productapi/api/v1/product/ruleByMpIdOrSelectedList?version=2")
    Observable<BaseResponse<SpecBean>> ruleByMpIdOrSelectedList(@Body RequestBody requestBody);
}
