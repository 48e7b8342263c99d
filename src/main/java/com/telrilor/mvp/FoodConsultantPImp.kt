/*
 * Drives the food-consultant screens by turning each view request into one coroutine that calls
 * the model and reports the outcome back to the view. Each call runs the model fetch inside async,
 * waits with analysisAwait, and treats only code "0" as success. On success the view gets the
 * payload and true. On any other code it shows allMessage as a toast and gets null (or an empty
 * value) and false. The block given to GlobalNetErrorHandler sends that same failure callback, so
 * the view always hears from one of the two failure paths or the success path.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.FoodConsultantBean
import com.telrilor.foodConsultant.bean.FoodConsultantRequest
import com.telrilor.evaluate.bean.TestGoodsBean
import com.telrilor.foodConsultant.enums.FoodConsultantEnum
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysisAwait
import com.telrilor.library.utils.ToastLibUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Runs its work with the launch function it inherits from FoodConsultant.FoodConsultantP, so each
 * request is scoped to the base presenter's coroutine context.
 */
class FoodConsultantPImp : FoodConsultant.FoodConsultantP() {

    /**
     * Looked up on first use rather than at construction, so getView is first called from the
     * first request.
     */
    val mViewBack by lazy { getView(FoodConsultant.FoodConsultantV::class.java) }

    /**
     * Also resolved lazily, and then shared by every request method below.
     */
    val mFoodConsultantMImp by lazy { getModel(FoodConsultantMImp::class.java) }


    override fun getConsultantList(map: HashMap<String, String>) {
        launch(GlobalNetErrorHandler {
            mViewBack.getConsultantList(null, false)
        }) {
            // async followed at once by analysisAwait runs the calls one at a time, so only one
            // fetch is in flight per call.
            val fetchConsultantList = async { getConsultantListResult(map) }
            val data = fetchConsultantList.analysisAwait()
            // The code is compared as the string "0", so a numeric or blank code counts as
            // failure.
            if (data.code == "0") {
                mViewBack.getConsultantList(data.data?.list, true)
            } else {
                ToastLibUtils.show(data.allMessage)
                mViewBack.getConsultantList(null, false)
            }
        }
    }

    override fun getConsultantDetail(empNo: String) {
        launch(GlobalNetErrorHandler {
            mViewBack.getConsultantDetail(null, false)
        }) {
            val fetchConsultantDetail = async { getConsultantDetailResult(empNo) }
            val data = fetchConsultantDetail.analysisAwait()
            if (data.code == "0") {
                mViewBack.getConsultantDetail(data.data, true)
            } else {
                ToastLibUtils.show(data.allMessage)
                mViewBack.getConsultantDetail(null, false)
            }
        }
    }


    /**
     * Besides the rows, this also reports a total, which is taken from data.data and may be null
     * on success.
     */
    override fun getEvaluateHomePage(empNo: String, pageNum: String, pageSize: String) {
        launch(GlobalNetErrorHandler {
            mViewBack.getEvaluateHomePage(null, 0, false)
        }) {
            val fetchEvaluateHomePage = async { getEvaluateHomePageResult(empNo, pageNum, pageSize) }
            val data = fetchEvaluateHomePage.analysisAwait()
            if (data.code == "0") {
                mViewBack.getEvaluateHomePage(data.data?.list, data.data?.total, true)
            } else {
                ToastLibUtils.show(data.allMessage)
                // On failure the total is the literal 0, not null, so the view can tell it apart
                // from a null total on success.
                mViewBack.getEvaluateHomePage(null, 0, false)
            }
        }
    }

    override fun getEvaluatePage(empNo: String, pageNum: String, pageSize: String) {
        launch(GlobalNetErrorHandler {
            mViewBack.getEvaluatePage(null, false)
        }) {
            val fetchEvaluatePage = async { getEvaluatePageResult(empNo, pageNum, pageSize) }
            val data = fetchEvaluatePage.analysisAwait()
            if (data.code == "0") {
                mViewBack.getEvaluatePage(data.data?.list, true)
            } else {
                ToastLibUtils.show(data.allMessage)
                mViewBack.getEvaluatePage(null, false)
            }
        }
    }

    /**
     * The flag or payload from data.data goes straight to the view, and on failure it is null with
     * false.
     */
    override fun isEvaluate(empNo: String) {
        launch(GlobalNetErrorHandler {
            mViewBack.isEvaluate(null, false)
        }) {
            val fetchIsEvaluate = async { IsEvaluateResult(this@FoodConsultantPImp, empNo)(this) }
            val data = fetchIsEvaluate.analysisAwait()
            if (data.code == "0") {
                mViewBack.isEvaluate(data.data, true)
            } else {
                ToastLibUtils.show(data.allMessage)
                mViewBack.isEvaluate(null, false)
            }
        }
    }

    override fun getEvaluateDetail(id: String) {
        launch(GlobalNetErrorHandler {
            mViewBack.getEvaluateDetail(null, false)
        }) {
            val fetchEvaluateDetail = async { getEvaluateDetailResult(id) }
            val data = fetchEvaluateDetail.analysisAwait()
            if (data.code == "0") {
                mViewBack.getEvaluateDetail(data.data, true)
            } else {
                ToastLibUtils.show(data.allMessage)
                mViewBack.getEvaluateDetail(null, false)
            }
        }
    }

    /**
     * index, type and item are never sent to the model; they are echoed unchanged in every
     * callback so the view can match the labels to the row that asked for them.
     */
    override fun getLabelList(index: Int, type: FoodConsultantEnum, dimensionCode: String, score: Float, item: FoodConsultantBean) {
        launch(GlobalNetErrorHandler {
            mViewBack.showLabelList(index, type, null, item, false)
        }) {
            // The labels depend on both the dimension code and the score, so a new score means a
            // new request.
            val fetchLabelList = async { getLabelListResult(dimensionCode, score) }
            val data = fetchLabelList.analysisAwait()
            if (data.code == "0") {
                mViewBack.showLabelList(index, type, data.data, item, true)
            } else {
                ToastLibUtils.show(data.allMessage)
                mViewBack.showLabelList(index, type, null, item, false)
            }
        }
    }

    /**
     * Loads the consultant form for one order number, and the result goes to showFoodConsultant.
     */
    override fun initFoodConsultant(orderNo: String) {
        launch(GlobalNetErrorHandler {
            mViewBack.showFoodConsultant(null, false)
        }) {
            val fetchInitFoodConsultant = async { initFoodConsultantResult(orderNo) }
            val data = fetchInitFoodConsultant.analysisAwait()
            if (data.code == "0") {
                mViewBack.showFoodConsultant(data.data, true)
            } else {
                ToastLibUtils.show(data.allMessage)
                mViewBack.showFoodConsultant(null, false)
            }
        }
    }

    /**
     * Only the failure path calls the view here, with the same photos list. A successful
     * uploadPhotos reports nothing from this method.
     */
    override fun uploadFoodConsultant(photos: List<TestGoodsBean.TestPhotoBean>) {
        launch(GlobalNetErrorHandler {
            mViewBack.uploadEnd(photos, false)
        }) {
            UploadFoodConsultantAction(photos, this@FoodConsultantPImp)(this)
        }
    }

    override fun FoodConsultantSubmit(request: FoodConsultantRequest) {
        launch(GlobalNetErrorHandler {
            mViewBack.FoodConsultantSubmitEnd("", false)
        }) {
            val fetchFoodConsultantSubmit = async { foodConsultantSubmitResult(request) }
            val data = fetchFoodConsultantSubmit.analysisAwait()
            if (data.code == "0") {
                // The payload is turned into a string before it is handed on, while both failure
                // paths pass an empty string.
                mViewBack.FoodConsultantSubmitEnd(data.data.toString(), true)
            } else {
                ToastLibUtils.show(data.allMessage)
                mViewBack.FoodConsultantSubmitEnd("", false)
            }
        }
    }

    /**
     * 修改用户评价
     */
    override fun updateEvaluate(id:String, request: FoodConsultantRequest) {
        // Reuses the submit-end callback, but passes back the given id on every path instead of
        // any server data, so the view gets the same id whether the update worked or not.
        launch(GlobalNetErrorHandler {
            mViewBack.FoodConsultantSubmitEnd(id, false)
        }) {
            val fetchEvaluate = async { UpdateEvaluateResult(this@FoodConsultantPImp, id, request)(this) }
            val data = fetchEvaluate.analysisAwait()
            if (data.code == "0") {
                mViewBack.FoodConsultantSubmitEnd(id, true)
            } else {
                ToastLibUtils.show(data.allMessage)
                mViewBack.FoodConsultantSubmitEnd(id, false)
            }
        }
    }

    /**
     * The view gets only a success flag, so it has to remember which id it asked to delete.
     */
    override fun delEvaluate(id: String) {
        launch(GlobalNetErrorHandler {
            mViewBack.delEvaluate(false)
        }) {
            val fetchEvaluate = async { delEvaluateResult(id) }
            val data = fetchEvaluate.analysisAwait()
            if (data.code == "0") {
                mViewBack.delEvaluate(true)
            } else {
                ToastLibUtils.show(data.allMessage)
                mViewBack.delEvaluate(false)
            }
        }
    }

    /**
     * As with uploads, this method calls onOneKey only on failure, and what happens after
     * onOneKeyList succeeds is left to the model.
     */
    override fun onOneKey(list: List<FoodConsultantBean>) {
        launch(GlobalNetErrorHandler {
            mViewBack.onOneKey(false)
        }) {
            OneKeyTask(list, this@FoodConsultantPImp)(this)
        }
    }

}
