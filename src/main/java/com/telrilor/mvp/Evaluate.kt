/*
 * Declares the model, view and presenter contract for evaluating an order. Presenter methods take
 * the screen's input and return nothing, while model methods return BaseResponse results. View
 * callbacks carry nullable data with a success flag, so results reach the screen only through
 * those callbacks.
 */
package com.telrilor.mvp

import com.telrilor.evaluate.bean.EvaluateBean
import com.telrilor.evaluate.bean.EvluateRequest
import com.telrilor.evaluate.bean.InitEvaluateBean
import com.telrilor.evaluate.bean.LabelListBean
import com.telrilor.evaluate.bean.LinkBean
import com.telrilor.evaluate.enums.EvaluateEnum
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.file.UploadFileResult
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter3
import com.telrilor.library.commons.mvp.BaseView

import java.util.ArrayList

import okhttp3.RequestBody

interface Evaluate {

    /**
     * Every call is a suspend function returning the raw BaseResponse. uploadEvaluate needs an
     * authCode, and getAuthCode is the only call here that returns a String.
     */
    interface EvaluateM : BaseModel {
        /**
         * 初始化评价数据
         */
        suspend fun initEvaluate(orderNo: String): BaseResponse<InitEvaluateBean>

        /**
         * 获取商品链接
         */
        suspend fun getLink(orderNo: String): BaseResponse<LinkBean>

        /**
         * 获取评价标签
         */
        suspend fun getLabelList(dimensionCode: String, score: Float): BaseResponse<ArrayList<LabelListBean>>

        /**
         * 商品评价图片上传
         */
        suspend fun uploadEvaluate(authCode: String, fileName: String, body: RequestBody): BaseResponse<UploadFileResult>

        /**
         * 获取云存储token
         */
        suspend fun getAuthCode(): BaseResponse<String>

        /**
         * 提交评价
         */
        suspend fun evaluateSubmit(evluateRequest: EvluateRequest): BaseResponse<Boolean>
    }


    /**
     * Every callback has an empty default body, so a screen overrides only the results it shows.
     */
    interface EvaluateV : BaseView {

        fun showEvaluate(initEvaluateBean: InitEvaluateBean?, success: Boolean) {}

        fun showLink(linkBean: LinkBean?, success: Boolean) {}

        /**
         * Gets back the index, type and item given to the presenter's getLabelList, which the
         * model call never receives, so the screen can match the labels to their request.
         */
        fun showLabelList(index: Int, type: EvaluateEnum, labelListBean: ArrayList<LabelListBean>?, item: EvaluateBean, success: Boolean) {}

        fun uploadEnd(data: List<EvaluateBean>, success: Boolean) {}

        fun evaluateSubmitEnd(success: Boolean) {}

        fun onOneKey(success: Boolean) {}

    }

    /**
     * uploadEvaluate and onOneKey take whole lists, and their callbacks report one outcome for the
     * whole list, not one per item.
     */
    abstract class EvaluateP : BasePresenter3() {

        /**
         * 初始化评价数据
         */
        abstract fun initEvaluate(orderNo: String)

        /**
         * 获取商品链接
         */
        abstract fun getLink(orderNo: String)

        /**
         * 获取评价标签
         */
        abstract fun getLabelList(index: Int, type: EvaluateEnum, dimensionCode: String, score: Float, item: EvaluateBean)

        /**
         * 商品评价图片上传
         */
        abstract fun uploadEvaluate(data: List<EvaluateBean>)

        /**
         * 提交评价
         */
        abstract fun evaluateSubmit(evluateRequest: EvluateRequest)

        /**
         * 一键好评
         */
        abstract fun onOneKey(list: List<EvaluateBean>)
    }

}
