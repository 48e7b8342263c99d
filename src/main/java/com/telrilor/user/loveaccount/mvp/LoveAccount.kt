/*
 * Sets the contract for the love-account screens as model, view and presenter interfaces. The
 * model exposes suspend calls that each return a BaseResponse. Presenter methods return nothing,
 * so their results must reach the screen through the view's show callbacks. Every view callback
 * has an empty default body, so a screen overrides only the callbacks for the requests it makes.
 * The expected call path runs view to presenter to model, and back to a view callback.
 */
package com.telrilor.user.loveaccount.mvp

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.product.FuncBean
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter3
import com.telrilor.library.commons.mvp.BaseView
import com.telrilor.user.loveaccount.bean.AssistanceDetailBean
import com.telrilor.user.loveaccount.bean.AssistanceLoveValueBean
import com.telrilor.user.loveaccount.bean.AssistanceLoveValueList
import com.telrilor.user.loveaccount.bean.AssistanceProjectBean
import com.telrilor.user.loveaccount.bean.AssistanceProjectDTOBean
import com.telrilor.user.loveaccount.bean.PaginationRequest
import com.telrilor.user.loveaccount.bean.ProjectBean
import com.telrilor.user.loveaccount.bean.ProjectDTOBean
import com.telrilor.user.loveaccount.bean.ShareContentBean
import com.telrilor.user.loveaccount.bean.UserAssetsBean
import com.telrilor.user.loveaccount.bean.UserExistsAssistance

interface LoveAccount {
    /**
     * Network-facing layer; each call suspends and returns the raw BaseResponse, leaving checks on
     * success and data to its caller.
     */
    interface LoveAccountM : BaseModel {
        suspend fun getAdList(platform: String, platformId: String, pageCode: String, adCode: String): BaseResponse<FuncBean>

        suspend fun userExistsAssistance(): BaseResponse<UserExistsAssistance>

        suspend fun userAssets(): BaseResponse<UserAssetsBean>

        suspend fun shareContent(): BaseResponse<ShareContentBean>

        suspend fun projectList(paginationRequest: PaginationRequest): BaseResponse<ProjectBean>

        suspend fun assistanceProjectList(paginationRequest: PaginationRequest): BaseResponse<AssistanceProjectBean>

        suspend fun assistanceDetail(projectCode: String): BaseResponse<AssistanceDetailBean>

        suspend fun assistancePost(projectCode: String): BaseResponse<Boolean>

        suspend fun switchAutoAssistance(status: Int): BaseResponse<Boolean>

        /**
         * Returns a single Double rather than a bean.
         */
        suspend fun assistanceLoveValue(): BaseResponse<Double>

        /**
         * Takes a raw string map instead of the PaginationRequest used by the other paged calls.
         * The presenter's assistanceLoveValueList(pageIndex, type) must therefore build the query
         * keys itself.
         */
        suspend fun assistanceLoveValueList(
                map: Map<String, String>
        ): BaseResponse<AssistanceLoveValueBean>
    }

    /**
     * The empty defaults mean a callback the screen does not override is silently dropped.
     */
    interface LoveAccountV : BaseView {
        fun showAdList(adListBean: FuncBean?, success: Boolean) {}

        fun showExistsAssistance(userExistsAssistance: UserExistsAssistance?, success: Boolean) {}

        fun showUserAssets(userAssetsBean: UserAssetsBean?, success: Boolean) {}

        fun showShareContent(shareContentBean: ShareContentBean?, success: Boolean) {}

        /**
         * isRefresh and pageNo let a screen choose between replacing and appending its list.
         */
        fun showProjectList(projectBeanList: MutableList<ProjectDTOBean>?, success: Boolean, isRefresh: Boolean, pageNo: Int) {}

        fun showAssistanceProjectList(projectBeanList: MutableList<AssistanceProjectDTOBean>?, success: Boolean,
                                      isRefresh: Boolean, pageNo: Int) {}

        fun showAssistanceDetail(isSuccess: Boolean, result: AssistanceDetailBean?) {}

        fun showAssistancePostResult(isSuccess: Boolean, result: Boolean?) {}

        fun showAssistanceSwitchResult(isSuccess: Boolean, result: Boolean?) {}

        /**
         * result falls back to 0.0 when the caller leaves it out, for example when reporting a
         * failure.
         */
        fun showAssistanceLoveValue(isSuccess: Boolean, result: Double = 0.0) {}

        /**
         * pageNo echoes the requested page, so the view can tell a first load from a later one;
         * result may be null.
         */
        fun showAssistanceLoveValueList(isSuccess: Boolean, pageNo: Int, result: MutableList<AssistanceLoveValueList>?) {}
    }

    /**
     * Each request method is fire-and-forget. Its outcome is expected through the matching show
     * callback on LoveAccountV.
     */
    abstract class LoveAccountP : BasePresenter3() {
        abstract fun getAdList(platform: String, platformId: String, pageCode: String, adCode: String)

        abstract fun userExistsAssistance()

        abstract fun userAssets()

        abstract fun shareContent()

        abstract fun projectList(paginationRequest: PaginationRequest)

        abstract fun assistanceProjectList(paginationRequest: PaginationRequest)

        abstract fun assistanceDetail(projectCode: String)

        abstract fun assistancePost(projectCode: String)

        abstract fun switchAutoAssistance(status: Int)

        abstract fun assistanceLoveValue()

        /**
         * pageIndex is 1-based as the fragment uses it and is passed straight through, along with
         * the list type.
         */
        abstract fun assistanceLoveValueList(pageIndex: Int, type: Int)
    }
}
