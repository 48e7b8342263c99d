/*
 * Declares the Retrofit endpoints for rating an order. One call loads an order's starting data,
 * another fetches labels for a dimension code and score, and the rating is sent back with a PUT.
 * An attachment takes two steps: getAuthCode returns a signature string first, and upload then
 * sends it as its authCode query.
 */
package com.telrilor.apiservice

import com.telrilor.evaluate.bean.EvluateRequest
import com.telrilor.evaluate.bean.InitEvaluateBean
import com.telrilor.evaluate.bean.LabelListBean
import com.telrilor.evaluate.bean.LinkBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.file.UploadFileResult
import com.telrilor.library.commons.constants.ApiUrl

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Each method suspends and yields the body decoded into BaseResponse. A leading slash makes each
 * path resolve from the root of the base URL's host. The score query is written with
 * Float.toString, so 4.5f goes out as 4.5 and 5f as 5.0.
 */
interface EvaluateApiService {

    //获取初始化数据信息
    @GET("/comment-app-api/comment/order/v1/{orderNo}/init")
    suspend fun initEvaluate(@Path("orderNo") orderNo: String): BaseResponse<InitEvaluateBean>

    //获取标签列表
    @GET("/comment-app-api/comment/order/v1/label/list")
    suspend fun getLabelList(
        @Query("dimensionCode") dimensionCode: String,
        @Query("score") score: Float
    ): BaseResponse<ArrayList<LabelListBean>>

    //提交评论信息
    @PUT("/comment-app-api/comment/order/v1/submit")
    suspend fun evaluateSubmit(@Body evaluateRequest: EvluateRequest): BaseResponse<Boolean>

    //获取活动链接
    @GET("/comment-app-api/comment/activity/get/link")
    suspend fun getLink(@Query("orderNo") orderNo: String): BaseResponse<LinkBean>

    /** 获取文件上传签名 */
    @GET("/comment-app-api/comment/product/v1/auth/code")
    suspend fun getAuthCode(@Query("fileType") fileType: String = "1"): BaseResponse<String>

    /**
     * 上传文件
     */
    @PUT
    suspend fun upload(
        @Url url: String = ApiUrl.community.authUploadFile2,
        @Query("authCode") authCode: String,
        @Query("fileName") fileName: String,
        @Body body: RequestBody,
    ): BaseResponse<UploadFileResult>

}
