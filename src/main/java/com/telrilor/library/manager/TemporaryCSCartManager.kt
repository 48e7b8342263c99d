/*
 * Keeps the cart for one shop code: it holds the cart count, wires a cart view's clicks to
 * navigation routes, and sends add, batch-add and cart-list requests through one lazily created
 * RxManager. A successful add or a login event calls getShopCartData. Its result goes to
 * updateShopCartView, which feeds the view and the count listener, then posts a
 * ModifyShopCartEvent 500 ms later. The instance registers with EventBus when it is built, so
 * destroy must be called to unregister it and drop the view and listener. A null or empty shop
 * code makes most calls return without doing anything.
 */
package com.telrilor.library.manager

import android.os.Bundle
import android.view.View

import com.telrilor.library.commons.api.PublicApi
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.addCart.AddCartResultBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.cloudstore.RequestAddShopCartBean
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.ModifyShopCartEvent
import com.telrilor.library.commons.mvp.BaseView
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.event.LoginEvent
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.shopcartview.BaseCloudStoreShopCartView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 草船借箭-购物车管理代理
 * 需要实现BaseView 才能实现订阅监听刷新购物车
 */
class TemporaryCSCartManager constructor(shopCode: String?): BaseView {
    /**
     * Only the cart-list response sets this. It becomes 0 when the code is not "0" or totalNum is
     * below 1, and totalNum otherwise.
     */
    var shopCartCount = 0
        private set
    /**
     * The click lambdas and requests read this when they run, so changing it changes the routes
     * and requests that follow.
     */
    var mShopCode: String? = shopCode
    private var mCloudStoreShopCartView: BaseCloudStoreShopCartView? = null
    /**
     * Gets totalNum, or 0 when there is no summary, on every updateShopCartView call.
     */
    private var mOnTemporaryCartCountChangeListener:((cartCount: Int)->Unit)? = null

    /**
     * Registering lets onMessageEvent receive LoginEvent on the main thread. The isRegistered
     * check avoids the exception EventBus throws on a duplicate registration.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun setOnTemporaryCartCountChangeListener(onShopCartCountChangeListener: ((cartCount: Int)->Unit)?) {
        mOnTemporaryCartCountChangeListener = onShopCartCountChangeListener
    }

    fun addCloudStoreShopCartView(cloudStoreShopCartView: BaseCloudStoreShopCartView?) {
        try {
            mCloudStoreShopCartView = cloudStoreShopCartView
            // The view is stored before this check, so later updateShopCartView calls still reach
            // a view that was hidden here.
            if (mShopCode.isNullOrEmpty()) {
                //shopCode为空不显示购物车
                cloudStoreShopCartView?.setViewState(View.GONE, View.GONE)
                return
            }
            // A null view is stored as null and gets no click handlers and no first fetch.
            if (cloudStoreShopCartView != null) {
                // A logged-out user goes to the phone verify route, with the view's tag as source
                // page. A logged-in user goes to the csshopcart route with SHOPCODE and
                // FROMTHIRDPART "1".
                cloudStoreShopCartView.onClickJumpShopCartList {
                    if (!GlobalUser.INSTANCE.isLogin()) {
                        val bundle = Bundle()
                        bundle.putParcelable("GIO_DATA", GIOSourcePageInfo(cloudStoreShopCartView.getTag(), "", "", "APP", ""))
                        JumpUtils.toActivity("lyf://phonenumberverify", bundle)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("SHOPCODE", mShopCode)
                        bundle.putString("FROMTHIRDPART", "1")
                        val gioBean = GIOSourcePageInfo()
                        gioBean.pageType = "APP"
                        gioBean.sourcePage = cloudStoreShopCartView.getTag()
                        gioBean.buttonName = "购物车icon"
                        bundle.putParcelable("GIO_DATA", gioBean)
                        JumpUtils.toActivity("lyf://csshopcart", bundle)
                    }
                }
                // Same routing as the handler above. The only difference is the "下单" button name
                // in the logged-out case.
                cloudStoreShopCartView.onClickJumpShopCartListByShopCat {
                    if (!GlobalUser.INSTANCE.isLogin()) {
                        val bundle = Bundle()
                        bundle.putParcelable("GIO_DATA", GIOSourcePageInfo(cloudStoreShopCartView.getTag(), "", "", "APP", "下单"))
                        JumpUtils.toActivity("lyf://phonenumberverify", bundle)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("SHOPCODE", mShopCode)
                        bundle.putString("FROMTHIRDPART", "1")
                        val gioBean = GIOSourcePageInfo()
                        gioBean.pageType = "APP"
                        gioBean.sourcePage = cloudStoreShopCartView.getTag()
                        gioBean.buttonName = "购物车icon"
                        bundle.putParcelable("GIO_DATA", gioBean)
                        JumpUtils.toActivity("lyf://csshopcart", bundle)
                    }
                }
                // Unlike the two cart handlers, this one does not check login before opening the
                // order confirmation route.
                cloudStoreShopCartView.onClickJumpConfirmOrder {
                    // 下单跳转到订单确认
                    val bundle = Bundle()
                    bundle.putString("SHOPCODE", mShopCode)
                    bundle.putString("FROMTHIRDPART", "1")
                    val tag = cloudStoreShopCartView.getTag()
                    bundle.putParcelable("GIO_DATA", GIOSourcePageInfo(tag, "", "", "APP", "下单"))
                    JumpUtils.toActivity("lyf://cloudshopconfirmorder", bundle)
                }
                // First fetch, so the attached view shows the current cart at once.
                getShopCartData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加购物车
     * [smpId] 商品smpId
     * [num] 商品个数
     * [onAddShopCartResult] 加入购物车结果
     */
    fun addShopCart(smpId: String?, num: Int, roomId: String? = null, addCartGIOBean: AddCartGIOBean? = null, onAddShopCartResult:((success: Boolean, newCartCount:Int)->Unit)? = null) {
        try {
            // A null or empty shop code, or a null smpId below, returns without ever invoking
            // onAddShopCartResult.
            if (mShopCode.isNullOrEmpty()) {
                return
            }
            if (smpId != null) {
                // A logged-out user is routed to verification, and the callback is not invoked.
                if (!GlobalUser.INSTANCE.isLogin()) {
                    val bundle = Bundle()
                    bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("草船借箭", "", "", "APP", ""))
                    JumpUtils.toActivity("lyf://phonenumberverify", bundle)
                    return
                }
                //构建请求参数
                val deviceId = RunningEnv.getDeviceId()
                // mShopCode was checked non-empty at the top of this method. The device id comes
                // from RunningEnv.
                val bean = RequestAddShopCartBean(num, roomId, deviceId, smpId, mShopCode!!)
                //请求接口
                creatRxManager().addObserver(OpenV2RetrofitManager.getApiService(PublicApi::class.java).addShopCart(bean),
                    object : RxObservableListener<BaseResponse<AddCartResultBean>>(this) {
                        override fun onNext(result: BaseResponse<AddCartResultBean>?) {
                            super.onNext(result)
                            result?.apply {
                                // Success needs code "0" and non-null data. The callback gets the
                                // server's cartQuantity, then the cart is refreshed and the add is
                                // tracked.
                                if (code == "0" && data != null) {
                                    //回调加车结果及购物车数量
                                    onAddShopCartResult?.invoke(true, data!!.cartQuantity)
                                    //刷新购物车数据
                                    getShopCartData()
                                    //GIO 打点 加车
                                    toAddCartGIOBean(addCartGIOBean)
                                } else {
                                    // A business failure reports (false, 0) and shows the server's
                                    // allMessage.
                                    onAddShopCartResult?.invoke(false, 0)
                                    ToastLibUtils.show(result.allMessage)
                                }
                            }
                        }

                        // A network failure also reports (false, 0) and toasts the error message.
                        override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                            super.onNetError(e)
                            onAddShopCartResult?.invoke(false, 0)
                            ToastLibUtils.show(e?.message)
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 批量添加购物车
     */
    fun batchAddShopCart(params: Map<String, Any?>, onAddShopCartResult:((success: Boolean)->Unit)? = null) {
        try {
            // Unlike addShopCart, this path has no shop code or login check. The params map is
            // sent as it is.
            creatRxManager().addObserver(OpenV2RetrofitManager.getApiService(PublicApi::class.java).batchAddShopCart(params),
                object : RxObservableListener<BaseResponse<Boolean>>(this) {
                    override fun onNext(result: BaseResponse<Boolean>?) {
                        super.onNext(result)
                        result?.apply {
                            // Success needs code "0" and data equal to true. The callback then
                            // gets true and the cart is refreshed.
                            if (code == "0" && data!!) {
                                //回调加车结果
                                onAddShopCartResult?.invoke(true)
                                //刷新购物车数据
                                getShopCartData()
                            } else {
                                onAddShopCartResult?.invoke(false)
                                ToastLibUtils.show(result.allMessage)
                            }
                        }
                    }

                    override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                        super.onNetError(e)
                        onAddShopCartResult?.invoke(false)
                        ToastLibUtils.show(e?.message)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加车打点
     */
    private fun toAddCartGIOBean(bean: AddCartGIOBean?) {
        // A null bean tracks nothing. Exceptions in building or sending the event are printed and
        // swallowed.
        bean?.apply {
            try {
                val addParams = HashMap<String, Any?>()
                addParams["action_type"] = "append_to_cart"
                addParams["skuId"] = bean.SKUID
                addParams["smpId"] = bean.smpId
                addParams["mpId"] = bean.mpId
                addParams["skuCode"] = bean.skuCode
                addParams["productName_var"] = bean.productName
                addParams["sku_num"] = bean.sku_num
                // Both prices are sent as strings through toString.
                addParams["original_price"] = bean.original_price.toString()
                addParams["current_price"] = bean.current_price.toString()

                // Sends the map as the "App_add_to_cart" event through GrowingIOUtils.
                GrowingIOUtils.growingOne("App_add_to_cart",addParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取LoginEvent事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
       try {
           // Only a login refreshes the cart. A logout event is ignored here.
           if(event.isLogin){
               getShopCartData()
           }
       } catch (e: Exception) {
          e.printStackTrace()
       }
    }

    /**
     * 获取购物车信息
     */
    fun getShopCartData() {
        try {
            if (mShopCode.isNullOrEmpty()) {
                return
            }
            // When logged out, the view is set to VISIBLE/GONE and no request is made.
            // shopCartCount keeps its last value.
            if (!GlobalUser.INSTANCE.isLogin()) {
                mCloudStoreShopCartView?.setViewState(View.VISIBLE, View.GONE)
                return
            }
            creatRxManager().addObserver(OpenV2RetrofitManager.getApiService(PublicApi::class.java)
                    .getShopCartList(RunningEnv.getDeviceId(), mShopCode), object : RxObservableListener<BaseResponse<ShopCartBean?>?>(this@TemporaryCSCartManager) {
                override fun onNext(result: BaseResponse<ShopCartBean?>?) {
                    super.onNext(result)
                    result?.apply {

                        // For example, code "0" with totalNum 0 gives count 0 and a null view
                        // update. Code "1" does the same plus a toast. Code "0" with totalNum 3
                        // sets the count to 3 and passes the data on.
                        if (code != "0" || (data?.summary?.totalNum ?: 0) < 1) {
                            shopCartCount = 0
                            updateShopCartView(null)
                            if (result?.code != "0") {
                                //返回失败提示
                                ToastLibUtils.show(result?.allMessage)
                            }
                            return
                        }
                        shopCartCount = data?.summary?.totalNum ?: 0
                        updateShopCartView(data)
                    }
                }

                // A network error clears the view with null. shopCartCount is left as it was.
                override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                    super.onNetError(e)
                    updateShopCartView(null)
                    ToastLibUtils.show(e?.message)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新购物车视图、弹窗
     */
    fun updateShopCartView(mCloudStoreCartSummaryBean: ShopCartBean?) {
        // A null bean reaches initData as null, and the listener gets 0.
        mCloudStoreShopCartView?.initData(mCloudStoreCartSummaryBean)
        mOnTemporaryCartCountChangeListener?.invoke(mCloudStoreCartSummaryBean?.summary?.totalNum ?: 0)
        //通知云门店进行刷新购物车数量
        mCloudStoreShopCartView?.postDelayed(
            {
                // This runs only when a view is attached, because postDelayed is called on it. The
                // event carries true and the current shop code.
                EventBus.getDefault().post(ModifyShopCartEvent(true, mShopCode))
            }, 500
        )
    }

    /**
     * RxManager管理
     */
    private var rxManager: RxManager? = null
    /**
     * Double-checked lazy creation, so all requests from this instance share one RxManager.
     */
    private fun creatRxManager(): RxManager {
        if (rxManager == null) {
            synchronized(this) {
                if (rxManager == null) {
                    rxManager = RxManager()
                }
            }
        }
        return rxManager!!
    }

    /**
     * After this, responses still arriving call updateShopCartView. With no view and no listener,
     * they update nothing and post no event.
     */
    fun destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mOnTemporaryCartCountChangeListener = null
        mCloudStoreShopCartView = null
    }

    /**
     * Same as calling getShopCartData directly.
     */
    fun refreshCarData() {
        getShopCartData()
    }

    /**
     * These BaseView hooks are empty. The request listeners receive this instance as their view,
     * so their start, finish and error callbacks do nothing here.
     */
    override fun onNetStart(tag: String?, startMsg: String?) {

    }

    override fun onNetFinish(tag: String?, startMsg: String?) {

    }

    override fun onNetError(tag: String?, errorMsg: String?) {
    }
}
