/*
 * Implements the love-account model by forwarding each suspend call to LoveAccountApiService,
 * obtained from OpenV2RetrofitManager. No call changes the response; each one returns the
 * service's BaseResponse as it is. getAdList is the only method that reshapes its input, packing
 * four arguments into a query map. The value-list call takes a map its caller has already built.
 * Nothing is held between calls, so the class carries no state and no call order is needed.
 */
package com.telrilor.user.loveaccount.mvp

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.product.FuncBean
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.user.apiservice.LoveAccountApiService
import com.telrilor.user.loveaccount.bean.AssistanceDetailBean
import com.telrilor.user.loveaccount.bean.AssistanceLoveValueBean
import com.telrilor.user.loveaccount.bean.AssistanceProjectBean
import com.telrilor.user.loveaccount.bean.PaginationRequest
import com.telrilor.user.loveaccount.bean.ProjectBean
import com.telrilor.user.loveaccount.bean.ShareContentBean
import com.telrilor.user.loveaccount.bean.UserAssetsBean
import com.telrilor.user.loveaccount.bean.UserExistsAssistance

class LoveAccountMImp : LoveAccount.LoveAccountM {
    /**
     * Looks the service up again on every call instead of keeping it in a field.
     */
    private fun getApiService(): LoveAccountApiService {
        return OpenV2RetrofitManager.getApiService(LoveAccountApiService::class.java)
    }

    override suspend fun userExistsAssistance(): BaseResponse<UserExistsAssistance> {
        return getApiService().userExistsAssistance()
    }

    override suspend fun getAdList(platform: String, platformId: String, pageCode: String, adCode: String): BaseResponse<FuncBean> {

        // The map keys match the parameter names exactly, and an empty string is sent as is rather
        // than dropped.
        val map = HashMap<String, String>().apply {
            put("platform", platform)
            put("platformId", platformId)
            put("pageCode", pageCode)
            put("adCode", adCode)
        }

        return getApiService().getAdList(map)
    }

    override suspend fun userAssets(): BaseResponse<UserAssetsBean> {
        return getApiService().userAssets()
    }

    override suspend fun shareContent(): BaseResponse<ShareContentBean> {
        return getApiService().shareContent()
    }

    /**
     * The PaginationRequest passes through unchanged, so paging values are whatever the caller
     * set.
     */
    override suspend fun projectList(paginationRequest: PaginationRequest): BaseResponse<ProjectBean> {
        return getApiService().projectList(paginationRequest)
    }

    override suspend fun assistanceProjectList(paginationRequest: PaginationRequest): BaseResponse<AssistanceProjectBean> {
        return getApiService().assistanceProjectList(paginationRequest)
    }

    override suspend fun assistanceDetail(projectCode: String): BaseResponse<AssistanceDetailBean> {
        return getApiService().assistanceDetail(projectCode)
    }

    override suspend fun assistancePost(projectCode: String): BaseResponse<Boolean> {
        return getApiService().assistancePost(projectCode)
    }

    /**
     * Forwards to the service's switchAssistance; status is sent unchecked, so its allowed values
     * are set by the service.
     */
    override suspend fun switchAutoAssistance(status:Int): BaseResponse<Boolean> {
        return getApiService().switchAssistance(status)
    }

    override suspend fun assistanceLoveValue(): BaseResponse<Double> {
        return getApiService().assistanceLoveValue()
    }

    /**
     * The map is forwarded untouched, so its keys and page values come entirely from the presenter
     * that built it.
     */
    override suspend fun assistanceLoveValueList(
            map: Map<String, String>
    ): BaseResponse<AssistanceLoveValueBean> {
        return getApiService().assistanceLoveValueList(map)
    }
}
