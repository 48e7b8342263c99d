/*
 * Declares the model, view and presenter contract for browsing food consultants, reading their
 * evaluations, and creating, editing or deleting an evaluation. Presenter methods take string ids
 * and paging values and return nothing. View callbacks answer with nullable data plus a success
 * flag. Consultant and evaluation lists are keyed by empNo, single evaluations by id, and a new
 * evaluation starts from an orderNo.
 */
package com.telrilor.mvp

import com.telrilor.foodConsultant.bean.ConsultantBean
import com.telrilor.foodConsultant.bean.ConsultantListBean
import com.telrilor.foodConsultant.bean.EvaluateHomeListPageBean
import com.telrilor.foodConsultant.bean.EvaluateHomePageBean
import com.telrilor.foodConsultant.bean.FoodConsultantBean
import com.telrilor.foodConsultant.bean.FoodConsultantRequest
import com.telrilor.foodConsultant.bean.InitFoodConsultantBean
import com.telrilor.foodConsultant.bean.LabelListBean
import com.telrilor.evaluate.bean.TestGoodsBean
import com.telrilor.foodConsultant.enums.FoodConsultantEnum
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.file.UploadFileResult
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter3
import com.telrilor.library.commons.mvp.BaseView

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

interface FoodConsultant {

    interface FoodConsultantM : BaseModel {

        /**
         * Query values travel in a HashMap of strings, so the keys and their meaning are set by
         * the caller, not by this interface.
         */
        suspend fun getConsultantList(map: HashMap<String, String>): BaseResponse<ConsultantListBean>

        suspend fun getConsultantDetail(empNo: String): BaseResponse<ConsultantBean>

        /**
         * Paging numbers are passed as strings. getEvaluateHomePage and getEvaluatePage share the
         * same signature and page type.
         */
        suspend fun getEvaluateHomePage(
            empNo: String,
            pageNum: String,
            pageSize: String
        ): BaseResponse<EvaluateHomeListPageBean>

        suspend fun getEvaluatePage(
            empNo: String,
            pageNum: String,
            pageSize: String
        ): BaseResponse<EvaluateHomeListPageBean>

        suspend fun isEvaluate(empNo: String): BaseResponse<Int>

        suspend fun getEvaluateDetail(id: String): BaseResponse<EvaluateHomePageBean>

        //食品顾问评价
        /**
         * 初始化评价数据
         */
        suspend fun initFoodConsultant(orderNo: String): BaseResponse<InitFoodConsultantBean>

        /**
         * 获取评价标签
         */
        suspend fun getLabelList(dimensionCode: String, score: Float): BaseResponse<ArrayList<LabelListBean>>

        /**
         * 商品评价图片上传
         */
        suspend fun uploadFoodConsultant(authCode: String, fileName: String, body: RequestBody): BaseResponse<UploadFileResult>

        /**
         * 获取云存储token
         */
        suspend fun getAuthCode(): BaseResponse<String>

        /**
         * 提交评价
         */
        suspend fun FoodConsultantSubmit(request: FoodConsultantRequest): BaseResponse<Int>

        /**
         * Edits an existing evaluation by id with a full FoodConsultantRequest, the same request
         * type used to create one.
         */
        suspend fun updateEvaluate(
            id: String,
            foodConsultantRequest: FoodConsultantRequest
        ): BaseResponse<Int>

        suspend fun delEvaluate(id: String): BaseResponse<String>
    }

    interface FoodConsultantV : BaseView {

        fun getConsultantList(list: List<ConsultantBean>?, success: Boolean) {}

        fun getConsultantDetail(data: ConsultantBean?, success: Boolean) {}

        fun getEvaluateHomePage(data: List<EvaluateHomePageBean>?, size: Int?, success: Boolean) {}

        fun getEvaluatePage(data: List<EvaluateHomePageBean>?, success: Boolean) {}

        fun isEvaluate(data: Int?, success: Boolean) {}

        fun getEvaluateDetail(data: EvaluateHomePageBean?, success: Boolean) {}

        //食品顾问评价
        fun showFoodConsultant(initFoodConsultantBean: InitFoodConsultantBean?, success: Boolean) {}

        /**
         * Echoes back the index, type and item given to the presenter's getLabelList, so the
         * screen can match the labels to the entry that requested them.
         */
        fun showLabelList(index: Int, type: FoodConsultantEnum, labelListBean: ArrayList<LabelListBean>?, item: FoodConsultantBean, success: Boolean) {}

        fun uploadEnd(data: List<TestGoodsBean.TestPhotoBean>, success: Boolean) {}

        /**
         * The model's FoodConsultantSubmit and updateEvaluate return Int data, but this callback
         * takes a String id, so the id reported here is whatever value the presenter chooses to
         * pass.
         */
        fun FoodConsultantSubmitEnd(id: String, success: Boolean) {}

        fun onOneKey(success: Boolean) {}

        fun delEvaluate(success: Boolean) {}

    }

    /**
     * Methods take plain values and the view's own beans and return nothing, so every outcome
     * reaches the screen only through a FoodConsultantV callback.
     */
    abstract class FoodConsultantP : BasePresenter3() {

        abstract fun getConsultantList(map: HashMap<String, String>)

        abstract fun getConsultantDetail(empNo: String)

        abstract fun getEvaluateHomePage(empNo: String, pageNum: String, pageSize: String)

        abstract fun getEvaluatePage(empNo: String, pageNum: String, pageSize: String)

        abstract fun isEvaluate(empNo: String)

        abstract fun getEvaluateDetail(id: String)

        //食品顾问评价
        /**
         * 初始化评价数据
         */
        abstract fun initFoodConsultant(orderNo: String)

        /**
         * 获取评价标签
         */
        abstract fun getLabelList(index: Int, type: FoodConsultantEnum, dimensionCode: String, score: Float, item: FoodConsultantBean)

        /**
         * 商品评价图片上传
         */
        abstract fun uploadFoodConsultant(data: List<TestGoodsBean.TestPhotoBean>)

        /**
         * 提交评价
         */
        abstract fun FoodConsultantSubmit(request: FoodConsultantRequest)

        abstract fun updateEvaluate(
            id: String,
            foodConsultantRequest: FoodConsultantRequest
        )

        /**
         * 一键好评
         */
        abstract fun onOneKey(list: List<FoodConsultantBean>)

        /**
         * Deletes by evaluation id. The model returns String data, but the view's delEvaluate
         * callback carries only a success flag.
         */
        abstract fun delEvaluate(id: String)


    }

}
