/*
 * Declares Retrofit suspend endpoints for ad resources and for charity projects, sharing,
 * authorization, assets, assistance tasks, project detail and balance records. List endpoints POST
 * a PaginationRequest body, and the balance detail list posts a string map. The rest are GETs
 * whose inputs travel as query parameters. Every result comes wrapped in BaseResponse. Paths begin
 * with "/", so Retrofit resolves them from the host root of the base URL and drops any path
 * segment it carries.
 */
package com.telrilor.user.apiservice

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.product.FuncBean
import com.telrilor.user.loveaccount.bean.AssistanceDetailBean
import com.telrilor.user.loveaccount.bean.AssistanceLoveValueBean
import com.telrilor.user.loveaccount.bean.AssistanceProjectBean
import com.telrilor.user.loveaccount.bean.PaginationRequest
import com.telrilor.user.loveaccount.bean.ProjectBean
import com.telrilor.user.loveaccount.bean.ShareContentBean
import com.telrilor.user.loveaccount.bean.UserAssetsBean
import com.telrilor.user.loveaccount.bean.UserExistsAssistance

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Each method must be called from a coroutine. Retrofit resumes it with the parsed body and throws
 * for non-2xx responses or network failures. The authorization switch is sent as an Int query
 * value.
 */
interface LoveAccountApiService {

    /**
     * 获取广告资源
     */
    @GET("/advert-app-api/advert/dolphin/list")
    suspend fun getAdList(@QueryMap queryMap: Map<String,String>): BaseResponse<FuncBean>

    /**
     * 项目列表
     */
    @POST("/charity-love-app-api/charity/index/v1/project/page")
    suspend fun projectList(@Body paginationRequest: PaginationRequest): BaseResponse<ProjectBean>

    /**
     * 分享内容
     */
    @GET("/charity-love-app-api/charity/index/v1/share/content")
    suspend fun shareContent(): BaseResponse<ShareContentBean>

    /**
     * 爱心助让授权开关
     */
    @GET("/charity-love-app-api/charity/index/v1/user/authorization")
    suspend fun switchAssistance(@Query("authorizationSwitch") authorizationSwitch: Int): BaseResponse<Boolean>

    /**
     * 查询用户资产
     */
    @GET("/charity-love-app-api/charity/index/v1/user/assets")
    suspend fun userAssets(): BaseResponse<UserAssetsBean>

    /**
     * 查询用户是否存在爱心助让任务
     */
    @GET("/charity-love-app-api/charity/index/v1/exists/assistance")
    suspend fun userExistsAssistance(): BaseResponse<UserExistsAssistance>

    /**
     * projectCode goes out as a query parameter on a GET, and the only payload returned is a
     * Boolean inside BaseResponse.
     */
    @GET("/charity-love-app-api/charity/index/v1/intention/assistance")
    suspend fun assistancePost(
        @Query("projectCode") projectCode: String
    ): BaseResponse<Boolean>

    /**
     * 助让项目列表
     */
    @POST("/charity-love-app-api/assistance/v1/user/project/page")
    suspend fun assistanceProjectList(@Body paginationRequest: PaginationRequest): BaseResponse<AssistanceProjectBean>

    /**
     * 项目详情
     */
    @GET("/charity-love-app-api/charity/project/v1/detail")
    suspend fun assistanceDetail(@Query("projectCode") projectCode: String): BaseResponse<AssistanceDetailBean>

    /**
     * 爱心值
     */
    @GET("/charity-love-app-api/charity/asset/v1/user/balance")
    suspend fun assistanceLoveValue(): BaseResponse<Double>

    /**
     * 爱心值列表
     */
    @POST("/charity-love-app-api/charity/asset/v1/user/asset/detail")
    suspend fun assistanceLoveValueList(
        @Body params: Map<String,String>): BaseResponse<AssistanceLoveValueBean>
}
