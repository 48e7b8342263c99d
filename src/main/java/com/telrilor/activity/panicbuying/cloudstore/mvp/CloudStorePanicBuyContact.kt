/*
 * Declares the model, view and presenter contracts for the cloud-store flash sale. The presenter
 * takes calls from the screen and asks the model for one response stream per request. It then
 * reports each outcome back through the view's show and success methods. Every request is keyed by
 * a store code, and the lower product list and the reminders also carry a promotion id.
 */
package com.telrilor.activity.panicbuying.cloudstore.mvp

import androidx.recyclerview.widget.RecyclerView
import com.telrilor.activity.panicbuying.bean.PanicItemBean
import com.telrilor.activity.panicbuying.bean.PanicListBean
import com.telrilor.activity.panicbuying.bean.RushTimeBean
import com.telrilor.activity.panicbuying.cloudstore.bean.CSNoticeRequest
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter2
import com.telrilor.library.commons.mvp.BaseView
import io.reactivex.Observable

interface CloudStorePanicBuyContact {
    interface CloudStorePanicBuyM : BaseModel {
        fun getSecondKillTopList(storeCode: String): Observable<BaseResponse<PanicListBean>>
        fun getSecondKillTimeList(storeCode: String): Observable<BaseResponse<RushTimeBean>>
        /**
         * Here promotionId is nullable, while the presenter's version of this call always supplies
         * a non-null Long.
         */
        fun getSecondKillBottomList(storeCode: String, promotionId: Long?): Observable<BaseResponse<PanicListBean>>

        //提醒
        fun saveNotice(params: CSNoticeRequest): Observable<BaseResponse<*>>

        //取消提醒
        fun cancelNotice(params: CSNoticeRequest): Observable<BaseResponse<*>>
    }

    interface CloudStorePanicBuyV : BaseView {
        fun showSecondKillTopList(entity: PanicListBean?)
        fun showSecondKillTimeFail()
        fun showSecondKillTimeList(entity: RushTimeBean?)
        /**
         * positon returns the pos that the presenter was given, so the view can match the reply to
         * the request that asked for it.
         */
        fun showSecondKillBottomList(entity: PanicListBean?, positon: Int, msg: String?)

        /**
         * The bean and adapter passed to saveNotice or cancelNotice come back unchanged, so the
         * view can update the affected row.
         */
        fun setNoticeSuccess(bean: PanicItemBean?, adapter: RecyclerView.Adapter<*>?)
        fun cancelNoticeSuccess(bean: PanicItemBean?, adapter: RecyclerView.Adapter<*>?)
    }

    abstract class CloudStorePanicBuyP : BasePresenter2() {
        abstract fun getSecondKillTopList(storeCode: String)
        abstract fun getSecondKillTimeList(storeCode: String)
        abstract fun getSecondKillBottomList(pos: Int, storeCode: String, promotionId: Long)

        //保存提醒
        abstract fun saveNotice(promotionId: Long, storeCode: String, bean: PanicItemBean?, adapter: RecyclerView.Adapter<*>?)

        //取消提醒
        abstract fun cancelNotice(promotionId: Long, storeCode: String, bean: PanicItemBean?, adapter: RecyclerView.Adapter<*>?)
    }

}
