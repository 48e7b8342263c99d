/*
 * Declares the Retrofit endpoints for consultant reviews: loading an order's starting data and
 * labels, looking up one consultant or a list of them, and creating, reading, editing and deleting
 * a review. Reviews are keyed two ways. The paged lists and the isEvaluate check use the employee
 * number. Detail, edit and delete use the review id, with one path serving GET, PUT and DELETE.
 * Image upload takes two steps: getAuthCode returns a string that upload then sends as its
 * authCode query.
 */
package com.telrilor.apiservice

import com.telrilor.foodConsultant.bean.ConsultantBean
import com.telrilor.foodConsultant.bean.ConsultantListBean
import com.telrilor.foodConsultant.bean.EvaluateHomeListPageBean
import com.telrilor.foodConsultant.bean.EvaluateHomePageBean
import com.telrilor.foodConsultant.bean.FoodConsultantRequest
import com.telrilor.foodConsultant.bean.InitFoodConsultantBean
import com.telrilor.foodConsultant.bean.LabelListBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.file.UploadFileResult
import com.telrilor.library.commons.constants.ApiUrl

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FoodConsultantApiService {

    //获取初始化数据信息
    @GET("/comment-app-api/comment/order/v1/{orderNo}/init")
    suspend fun initFoodConsultant(@Path("orderNo") orderNo: String): BaseResponse<InitFoodConsultantBean>

    //获取标签列表
    @GET("/comment-app-api/comment/order/v1/label/list")
    suspend fun getLabelList(
        @Query("dimensionCode") dimensionCode: String,
        @Query("score") score: Float
    ): BaseResponse<ArrayList<LabelListBean>>

    //提交评论
    @POST("/comment-app-api/food/consultant/evaluate")
    suspend fun FoodConsultantSubmit(@Body request: FoodConsultantRequest): BaseResponse<Int>

    //获取评论列表内容
    @GET("/comment-app-api/food/consultant/evaluate")
    suspend fun getEvaluatePage(
        @Query("empNo") empNo: String,
        @Query("pageNum") pageNum: String,
        @Query("pageSize") pageSize: String
    ): BaseResponse<EvaluateHomeListPageBean>

    //获取主页评论列表
    @GET("/comment-app-api/food/consultant/evaluate/home")
    suspend fun getEvaluateHomePage(
        @Query("empNo") empNo: String,
        @Query("pageNum") pageNum: String,
        @Query("pageSize") pageSize: String
    ): BaseResponse<EvaluateHomeListPageBean>

    //查看顾问信息
    @GET("/comment-app-api/v1/consultant/{empNo}/info")
    suspend fun getConsultantDetail(@Path("empNo") empNo: String): BaseResponse<ConsultantBean>

    //获取顾问列表
    @POST("/comment-app-api/v1/consultant/list")
    suspend fun getConsultantList(@Body map: HashMap<String, String>): BaseResponse<ConsultantListBean>

    //查看评论详情
    @GET("/comment-app-api/food/consultant/evaluate/{id}")
    suspend fun getEvaluateDetail(@Path("id") id: String): BaseResponse<EvaluateHomePageBean>

    //编辑评论
    @PUT("/comment-app-api/food/consultant/evaluate/{id}")
    suspend fun updateEvaluate(
        @Path("id") id: String,
        @Body request: FoodConsultantRequest
    ): BaseResponse<Int>

    //删除评论
    @DELETE("/comment-app-api/food/consultant/evaluate/{id}")
    suspend fun delEvaluate(@Path("id") id: String): BaseResponse<String>


    //查看是否评论
    @GET("/comment-app-api/food/consultant/evaluate/is/evaluate")
    suspend fun isEvaluate(@Query("empNo") empNo: String): BaseResponse<Int>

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
        @Body body: RequestBody
    ): BaseResponse<UploadFileResult>

}
