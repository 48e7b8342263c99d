/*
 * Implements the evaluation model by forwarding each call unchanged to an EvaluateApiService
 * obtained from OpenV2RetrofitManager. No state is kept. The service is looked up again on every
 * call, and each BaseResponse is returned as received, so failure codes and thrown exceptions pass
 * straight to the caller.
 */
package com.telrilor.mvp

import com.telrilor.apiservice.EvaluateApiService
import com.telrilor.evaluate.bean.EvluateRequest
import com.telrilor.evaluate.bean.InitEvaluateBean
import com.telrilor.evaluate.bean.LabelListBean
import com.telrilor.evaluate.bean.LinkBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.file.UploadFileResult
import com.telrilor.library.net.OpenV2RetrofitManager

import java.util.ArrayList

import okhttp3.RequestBody

class EvaluateMImp : Evaluate.EvaluateM {

    private fun getApiService(): EvaluateApiService {
        val apiService = OpenV2RetrofitManager
                .getApiService(EvaluateApiService::class.java)
        // A result of another type makes this cast throw ClassCastException, failing the calling
        // method before any request is sent.
        return apiService as EvaluateApiService
    }

    override suspend fun initEvaluate(orderNo: String): BaseResponse<InitEvaluateBean> {
        return getApiService().initEvaluate(orderNo)
    }

    override suspend fun getLink(orderNo: String): BaseResponse<LinkBean> {
        return getApiService().getLink(orderNo)
    }

    /**
     * score stays a Float all the way through, so fractional ratings reach the service unrounded.
     */
    override suspend fun getLabelList(
        dimensionCode: String,
        score: Float
    ): BaseResponse<ArrayList<LabelListBean>> {
        return getApiService().getLabelList(dimensionCode, score)
    }

    override suspend fun uploadEvaluate(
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

    override suspend fun evaluateSubmit(evluateRequest: EvluateRequest): BaseResponse<Boolean> {
        return getApiService().evaluateSubmit(evluateRequest)
    }

}
