/*
 * Retrofit interface declaring two GET endpoints whose store results arrive wrapped in
 * BaseResponse as RxJava Observables. getAStore finds a nearby store from coordinates and a city
 * code, and getAStoreByCode loads one store by its code.
 */
package com.telrilor.library.cloud_store.net_work;

import com.telrilor.library.cloud_store.CloudStoreByCode;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.commons.bean.base.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CloudStoreApi {

    @GET("/cstore-app-api/store/v2/nearStore")
    Observable<BaseResponse<CloudStoreItemBean>> getAStore(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("cityCode") String cityCode);

    /**
     * The storeCode is substituted into the URL path, and every entry of parmaMap is appended as
     * an extra query parameter.
     */
    @GET("/cstore-app-api/store/v1/{storeCode}")
    Observable<BaseResponse<CloudStoreByCode>> getAStoreByCode(@Path("storeCode") String storeCode, @QueryMap HashMap<String,String> parmaMap);

}
