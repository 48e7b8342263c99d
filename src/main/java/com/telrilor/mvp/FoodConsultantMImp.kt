/*
 * Implements the food consultant model by passing every call, with its arguments unchanged, to a
 * FoodConsultantApiService obtained from OpenV2RetrofitManager. The class holds no state and adds
 * no error handling. The service is looked up on each call, and any BaseResponse or thrown
 * exception reaches the caller as is.
 */
package com.telrilor.mvp

import com.telrilor.apiservice.FoodConsultantApiService
import com.telrilor.foodConsultant.bean.ConsultantBean
import com.telrilor.foodConsultant.bean.ConsultantListBean
import com.telrilor.foodConsultant.bean.EvaluateHomeListPageBean
import com.telrilor.foodConsultant.bean.EvaluateHomePageBean
import com.telrilor.foodConsultant.bean.FoodConsultantRequest
import com.telrilor.foodConsultant.bean.InitFoodConsultantBean
import com.telrilor.foodConsultant.bean.LabelListBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.file.UploadFileResult
import com.telrilor.library.net.OpenV2RetrofitManager

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

class FoodConsultantMImp : FoodConsultant.FoodConsultantM {

    private fun getApiService(): FoodConsultantApiService {
        val apiService = OpenV2RetrofitManager
            .getApiService(FoodConsultantApiService::class.java)
        // If the manager hands back another type, this cast throws ClassCastException, and the
        // calling method fails before any request is made.
        return apiService as FoodConsultantApiService
    }

    /**
     * The map is forwarded untouched, so the caller decides which query keys are sent.
     */
    override suspend fun getConsultantList(map: HashMap<String, String>): BaseResponse<ConsultantListBean> {
        return getApiService().getConsultantList(map)
    }

    override suspend fun getConsultantDetail(empNo: String): BaseResponse<ConsultantBean> {
        return getApiService().getConsultantDetail(empNo)
    }

    /**
     * pageNum and pageSize stay strings all the way to the service. Nothing here checks that they
     * are numeric or positive.
     */
    override suspend fun getEvaluateHomePage(
        empNo: String,
        pageNum: String,
        pageSize: String
    ): BaseResponse<EvaluateHomeListPageBean> {
        return getApiService().getEvaluateHomePage(empNo, pageNum, pageSize)
    }

    /**
     * Takes the same arguments and returns the same result type as getEvaluateHomePage, but is
     * routed to the service's getEvaluatePage.
     */
    override suspend fun getEvaluatePage(
        empNo: String,
        pageNum: String,
        pageSize: String
    ): BaseResponse<EvaluateHomeListPageBean> {
        return getApiService().getEvaluatePage(empNo, pageNum, pageSize)
    }

    override suspend fun isEvaluate(empNo: String): BaseResponse<Int> {
        return getApiService().isEvaluate(empNo)
    }

    override suspend fun getEvaluateDetail(id: String): BaseResponse<EvaluateHomePageBean> {
        return getApiService().getEvaluateDetail(id)
    }

    override suspend fun initFoodConsultant(orderNo: String): BaseResponse<InitFoodConsultantBean> {
        return getApiService().initFoodConsultant(orderNo)
    }

    /**
     * score goes through as a Float, so fractional ratings are sent unrounded.
     */
    override suspend fun getLabelList(
        dimensionCode: String,
        score: Float
    ): BaseResponse<ArrayList<LabelListBean>> {
        return getApiService().getLabelList(dimensionCode, score)
    }

    override suspend fun uploadFoodConsultant(
        authCode: String,
        fileName: String,
        body: RequestBody
    ): BaseResponse<UploadFileResult> {
        // the first parameter keeps its default value
        return getApiService().upload(authCode = authCode, fileName = fileName, body = body)
    }

    override suspend fun getAuthCode(): BaseResponse<String> {
        return getApiService().getAuthCode()
    }

    override suspend fun FoodConsultantSubmit(request: FoodConsultantRequest): BaseResponse<Int> {
        return getApiService().FoodConsultantSubmit(request)
    }

    /**
     * Creating and updating both send a FoodConsultantRequest and get Int data back. Only this
     * call adds the id of the evaluation being changed.
     */
    override suspend fun updateEvaluate(
        id: String,
        foodConsultantRequest: FoodConsultantRequest
    ): BaseResponse<Int> {
        return getApiService().updateEvaluate(id, foodConsultantRequest)
    }

    /**
     * Deleting returns String data, which is passed on without being interpreted.
     */
    override suspend fun delEvaluate(id: String): BaseResponse<String> {
        return getApiService().delEvaluate(id)
    }
}
