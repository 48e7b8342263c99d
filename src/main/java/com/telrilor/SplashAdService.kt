/*
 * Retrofit call for the boot-screen ad, returning BaseResponse<SplashAdBean> and tagged with
 * CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers of 1000.
 */
package com.telrilor

import com.telrilor.bean.SplashAdBean
import com.telrilor.library.commons.bean.base.BaseResponse

import retrofit2.http.GET
import retrofit2.http.Headers

interface SplashAdService {
    @GET("/advert-app-api/bootScreen/v1/startScreen")
    @Headers("CONNECT_TIMEOUT:1000","READ_TIMEOUT:1000","WRITE_TIMEOUT:1000")
    suspend fun getSplashAd(): BaseResponse<SplashAdBean>
}
