/*
 * Drives the cloud-store flash-sale screen. Each method takes a request from the view, subscribes
 * to the matching model stream through rxManager, and turns the response into a view callback.
 * List items are flagged as cloud-store before they reach the listener, and the lower list gains a
 * trailing footer item. A response counts as successful only when its code is the string "0". On
 * success, reminder calls hand back the caller's bean and adapter.
 */
package com.telrilor.activity.panicbuying.cloudstore.mvp

import androidx.recyclerview.widget.RecyclerView
import com.telrilor.activity.panicbuying.bean.PanicItemBean
import com.telrilor.activity.panicbuying.bean.PanicListBean
import com.telrilor.activity.panicbuying.bean.RushTimeBean
import com.telrilor.activity.panicbuying.cloudstore.bean.CSNoticeRequest
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener

class CloudStorePanicBuyPImpl : CloudStorePanicBuyContact.CloudStorePanicBuyP() {
    /**
     * The model and the view are resolved through the base class on first use and then kept for
     * the presenter's lifetime.
     */
    private val model by lazy {
        getModel(CloudStorePanicBuyMImpl::class.java)
    }

    private val view by lazy {
        getView(CloudStorePanicBuyContact.CloudStorePanicBuyV::class.java)
    }

    override fun getSecondKillTopList(storeCode: String) {
        // doOnNext runs before the listener's onNext, so every non-null item already carries the
        // cloud-store flag when the view receives it. Null entries are skipped.
        rxManager.addObserver(model.getSecondKillTopList(storeCode).doOnNext { result ->
            if (result != null && result.data != null && result.data!!.getSecondKillItemDTOS() != null) {
                for (bean in result.data!!.getSecondKillItemDTOS()!!) {
                    if (bean == null) {
                        continue
                    }
                    bean.setCloudStore(true)
                }
            }
        }, object : RxObservableListener<BaseResponse<PanicListBean>>(mView) {
            override fun onNext(result: BaseResponse<PanicListBean>?) {
                // Any outcome other than code "0" with data, including a null response or a
                // network error, is shown as a null list. The view therefore handles both empty
                // and failed results on a single path.
                if (result != null) {
                    if ("0" == result.code && result.data != null) {
                        view.showSecondKillTopList(result.data)
                    } else {
                        view.showSecondKillTopList(null)
                    }
                } else {
                    view.showSecondKillTopList(null)
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                view.showSecondKillTopList(null)
            }
        })
    }

    override fun getSecondKillTimeList(storeCode: String) {
        rxManager.addObserver(model.getSecondKillTimeList(storeCode), object : RxObservableListener<BaseResponse<RushTimeBean>>(mView) {
            override fun onNext(result: BaseResponse<RushTimeBean>?) {
                super.onNext(result)
                if (result != null) {
                    // There are three outcomes. Data present shows the list. Code "0" without data
                    // shows a null list. Any other code, a null response or a network error calls
                    // showSecondKillTimeFail, which lets the view tell an empty result from a
                    // failure.
                    if ("0" == result.code && result.data != null) {
                        view.showSecondKillTimeList(result.data)
                    } else if ("0" == result.code) {
                        view.showSecondKillTimeList(null)
                    } else {
                        view.showSecondKillTimeFail()
                    }
                } else {
                    view.showSecondKillTimeFail()
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                view.showSecondKillTimeFail()
            }
        })
    }

    override fun getSecondKillBottomList(pos: Int, storeCode: String, promotionId: Long) {
        rxManager.addObserver(model.getSecondKillBottomList(storeCode, promotionId).doOnNext { result ->
            if (result != null && result?.data != null && result.data?.getSecondKillItemDTOS() != null) {
                for (bean in result.data!!.getSecondKillItemDTOS()!!) {
                    if (bean == null) {
                        continue
                    }
                    bean.setCloudStore(true)
                }
            }
        }, object : RxObservableListener<BaseResponse<PanicListBean>>(mView) {
            override fun onNext(result: BaseResponse<PanicListBean>?) {
                // A null response here produces no view callback.
                if (result != null) {
                    if ("0" == result.code && result.data != null) {
                        // append a footer item to the list
                        if (result.data?.getSecondKillItemDTOS() != null) {
                            // A blank item flagged as a footer is appended after the real items,
                            // so five items become six with the last one as the footer. It is only
                            // added when the item list is non-null.
                            var bean = PanicItemBean()
                            bean.setFooter(true)
                            result.data?.getSecondKillItemDTOS()?.add(bean)
                        }
                        // The server's message is passed through on both success and failure,
                        // while a network error passes a fixed text instead.
                        view.showSecondKillBottomList(result.data, pos, result.getAllMessage())
                    } else {
                        view.showSecondKillBottomList(null, pos, result.getAllMessage())
                    }
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                view.showSecondKillBottomList(null, pos, "网络请求失败")
            }
        })
    }

    override fun saveNotice(promotionId: Long, storeCode: String, bean: PanicItemBean?, adapter: RecyclerView.Adapter<*>?) {
        try {
            // picUrl and smpId come from the row's bean and stay null when the bean is null. The
            // promotion and store values come from the caller.
            var params = CSNoticeRequest()
            params.picUrl = bean?.getPicUrl()
            params.promotionId = promotionId
            params.storeCode = storeCode
            params.smpId = bean?.getSmpId()
            rxManager.addObserver(model.saveNotice(params), object : RxObservableListener<BaseResponse<*>>(mView) {
                override fun getTag(): String? {
                    return "load"
                }

                override fun onNext(result: BaseResponse<*>?) {
                    super.onNext(result)
                    // The view is told only when the code is "0". Any other code, or a null
                    // response, makes no call to the view from here.
                    if (result != null && "0" == result.code) {
                        view.setNoticeSuccess(bean, adapter)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This works like saveNotice, but it uses the cancel endpoint and reports through
     * cancelNoticeSuccess.
     */
    override fun cancelNotice(promotionId: Long, storeCode: String, bean: PanicItemBean?, adapter: RecyclerView.Adapter<*>?) {
        try {
            var params = CSNoticeRequest()
            params.picUrl = bean?.getPicUrl()
            params.promotionId = promotionId
            params.storeCode = storeCode
            params.smpId = bean?.getSmpId()
            rxManager.addObserver(model.cancelNotice(params), object : RxObservableListener<BaseResponse<*>>(mView) {
                override fun getTag(): String? {
                    return "load"
                }

                override fun onNext(result: BaseResponse<*>?) {
                    super.onNext(result)
                    if (result != null && "0" == result.code) {
                        view.cancelNoticeSuccess(bean, adapter)
                    }
                }
            })
        } catch (e: Exception) {
        }
    }
}
