/*
 * Runs each screen request as a coroutine that calls the model, waits for the server response, and
 * passes the result to the view. Every method follows the same path: a response whose code is "0"
 * goes to the view with a true flag, another code shows the server message as a toast and sends an
 * empty result, and the block given to GlobalNetErrorHandler sends the same empty result when the
 * request fails. The view and the model are looked up once and shared by all calls, and calls do
 * not depend on each other's order.
 */
package com.telrilor.user.loveaccount.mvp

import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysisAwait
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.user.loveaccount.bean.PaginationRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LoveAccountPImp : LoveAccount.LoveAccountP() {
    /**
     * Fetched lazily on first use, so the view lookup runs only when the first result is
     * delivered, not when the presenter is built.
     */
    private val mViewBack: LoveAccount.LoveAccountV by lazy { getView(LoveAccount.LoveAccountV::class.java) }
    /**
     * Lazy like the view, so every request method below uses the same model instance.
     */
    internal val mLoveAccountMImp: LoveAccountMImp by lazy { getModel(LoveAccountMImp::class.java) }

    override fun getAdList(platform: String, platformId: String, pageCode: String, adCode: String) {
        // The failure block mirrors the non-"0" branch below, so the view gets the same empty
        // result whether the server rejects the request or the call itself fails.
        launch(GlobalNetErrorHandler {
            mViewBack.showAdList(null, false)
        }) {
            // The request is started with async and awaited right away, so it runs on its own and
            // nothing else in this coroutine continues until the response arrives.
            val serverAd = async { mLoveAccountMImp.getAdList(platform, platformId, pageCode, adCode) }.analysisAwait()
            // The success code is compared as the string "0", not as a number.
            if (serverAd.code == "0") {
                mViewBack.showAdList(serverAd.data, true)
            } else {
                ToastLibUtils.show(serverAd.getAllMessage())
                mViewBack.showAdList(null, false)
            }
        }
    }

    override fun userExistsAssistance() {
        launch(GlobalNetErrorHandler {
            mViewBack.showExistsAssistance(null, false)
        }) {
            val response = async { mLoveAccountMImp.userExistsAssistance() }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showExistsAssistance(response.data, true)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showExistsAssistance(null, false)
            }
        }
    }

    override fun userAssets() {
        launch(GlobalNetErrorHandler {
            mViewBack.showUserAssets(null, false)
        }) {
            val response = async { mLoveAccountMImp.userAssets() }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showUserAssets(response.data, true)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showUserAssets(null, false)
            }
        }
    }

    override fun shareContent() {
        launch(GlobalNetErrorHandler {
            mViewBack.showShareContent(null, false)
        }) {
            val response = async { mLoveAccountMImp.shareContent() }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showShareContent(response.data, true)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showShareContent(null, false)
            }
        }
    }

    override fun projectList(paginationRequest: PaginationRequest) {
        launch(GlobalNetErrorHandler {
            // The third argument is true only when pageNo is 1, so a failed first page and a
            // failed later page differ. With pageNo 3 the view gets false and 3.
            mViewBack.showProjectList(null, false, paginationRequest.pageNo == 1, paginationRequest.pageNo)
        }) {
            val response = async { mLoveAccountMImp.projectList(paginationRequest) }.analysisAwait()
            if (response.code == "0") {
                // Only the list inside the data is passed on, and it is null when data is null,
                // even on success.
                mViewBack.showProjectList(response.data?.list, true, paginationRequest.pageNo == 1, paginationRequest.pageNo)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showProjectList(null, false, paginationRequest.pageNo == 1, paginationRequest.pageNo)
            }
        }
    }

    override fun assistanceProjectList(paginationRequest: PaginationRequest) {
        launch(GlobalNetErrorHandler {
            mViewBack.showAssistanceProjectList(null, false, paginationRequest.pageNo == 1, paginationRequest.pageNo)
        }) {
            val response = async { mLoveAccountMImp.assistanceProjectList(paginationRequest) }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showAssistanceProjectList(response.data?.list,
                        true, paginationRequest.pageNo == 1, paginationRequest.pageNo)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showAssistanceProjectList(null, false, paginationRequest.pageNo == 1, paginationRequest.pageNo)
            }
        }
    }

    override fun assistancePost(projectCode: String) {
        launch(GlobalNetErrorHandler {
            // On failure both flags are false. On success the first flag is true and the second is
            // the server's own result.
            mViewBack.showAssistancePostResult(false, false)
        }) {
            val response = async { mLoveAccountMImp.assistancePost(projectCode) }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showAssistancePostResult(true, response.data)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showAssistancePostResult(false, false)
            }
        }
    }

    override fun switchAutoAssistance(status: Int) {
        launch(GlobalNetErrorHandler {
            mViewBack.showAssistanceSwitchResult(false, false)
        }) {
            val response = async { mLoveAccountMImp.switchAutoAssistance(status) }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showAssistanceSwitchResult(true, response.data)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showAssistanceSwitchResult(false, false)
            }
        }
    }

    override fun assistanceLoveValue() {
        launch(GlobalNetErrorHandler {
            // Failure reports 0.0 so the view always gets a number, never null.
            mViewBack.showAssistanceLoveValue(false, 0.0)
        }) {
            val result = async { mLoveAccountMImp.assistanceLoveValue() }.analysisAwait()
            if (result.code == "0") {
                mViewBack.showAssistanceLoveValue(true, result.data)
            } else {
                ToastLibUtils.show(result.getAllMessage())
                mViewBack.showAssistanceLoveValue(false, 0.0)
            }
        }
    }

    override fun assistanceLoveValueList(pageIndex: Int, type: Int) {
        // linkedMapOf keeps insertion order, so parameters go out as pageNo, pageSize, then
        // recordType.
        val paramsMap = linkedMapOf<String, String>()
        paramsMap["pageNo"] = pageIndex.toString()
        // Page size is fixed at 20 whatever the caller wants.
        paramsMap["pageSize"] = "20"
        // Type 0 leaves recordType out entirely. With pageIndex 2 and type 3 the map is pageNo=2,
        // pageSize=20, recordType=3, while type 0 gives only the first two.
        if (type != 0) {
            paramsMap["recordType"] = type.toString()
        }

        // The map is built before the coroutine starts, and the coroutine captures it unchanged.
        launch(GlobalNetErrorHandler {
            // pageIndex is passed back even on failure, so the view can tell which page failed.
            mViewBack.showAssistanceLoveValueList(false, pageIndex, null)
        }) {
            val response = async { mLoveAccountMImp.assistanceLoveValueList(paramsMap) }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showAssistanceLoveValueList(true, pageIndex, response.data?.list)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showAssistanceLoveValueList(false, pageIndex, null)
            }
        }
    }

    override fun assistanceDetail(projectCode: String) {
        launch(GlobalNetErrorHandler {
            // Failure sends null details with a false flag, the same as a non-"0" response.
            mViewBack.showAssistanceDetail(false, null)
        }) {
            val response = async { mLoveAccountMImp.assistanceDetail(projectCode) }.analysisAwait()
            if (response.code == "0") {
                mViewBack.showAssistanceDetail(true, response.data)
            } else {
                ToastLibUtils.show(response.getAllMessage())
                mViewBack.showAssistanceDetail(false, null)
            }
        }
    }
}
