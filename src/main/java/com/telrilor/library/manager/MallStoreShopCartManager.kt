/*
 * Keeps one cart-count state shared by every registered cart view. Views added through
 * addShopCartView get their click handlers bound and trigger a cart fetch. Each fetch result is
 * pushed to all views and then to the count listeners. The manager subscribes to EventBus when the
 * first view arrives and refetches on a login event. Removing the last view unregisters it, clears
 * the RxManager and empties the list, so add and remove calls are meant to come in pairs.
 */
package com.telrilor.library.manager

import android.os.Bundle
import com.telrilor.library.commons.api.PublicApi
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.mvp.BaseView
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.event.LoginEvent
import com.telrilor.library.net.RetrofitManager
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.shopcartview.BaseCloudStoreShopCartView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Private constructor plus a lazy companion instance means every caller shares the same view list,
 * count and subscription.
 */
class MallStoreShopCartManager private constructor() :BaseView{

    /**
     * Built on demand by creatRxManager and set back to null by release, so a later fetch gets a
     * fresh one.
     */
    var rxManager: RxManager? = null
    /**
     * Views that receive every fetched ShopCartBean, never duplicated; whether it is empty decides
     * when EventBus is registered and released.
     */
    private val shopMallCartViewList = arrayListOf<BaseCloudStoreShopCartView>()

    /**
     * Last known total item count; set to 0 when the code isn't "0", when the total is missing or
     * not positive, or when the network call fails.
     */
    private var shopCartCount = 0
    /**
     * Each listener receives the total from the data given to updateShopMallCartView, or 0 when
     * that data is null; release does not clear this list.
     */
    val onShopCartCountChangeListeners = arrayListOf<(Int) -> Unit>()

    companion object {
        @JvmStatic
        val instance: MallStoreShopCartManager by lazy {
            MallStoreShopCartManager()
        }
    }

    fun addShopCartView(cloudStoreShopCartView: BaseCloudStoreShopCartView?,onClickTips: ((shipping_cmsPath:String,shipping_rules:String)->Unit)?=null){
        try {
            // Registers only while no view is held; the isRegistered check stops a repeated call
            // made with a null view from registering twice.
            if (shopMallCartViewList.isEmpty() && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            // A null view still causes the registration above, but no fetch.
            if (cloudStoreShopCartView==null) {
                return
            }
            // A view that is already listed still has its callbacks rebound and still triggers a
            // fetch below.
            if (!shopMallCartViewList.contains(cloudStoreShopCartView)) {
                shopMallCartViewList.add(cloudStoreShopCartView)
            }
            // Passes tip clicks to the caller's callback; if none was given, the click does
            // nothing.
            cloudStoreShopCartView.onClickTipsByShopCat { shipping_cmsPath, shipping_rules ->
                onClickTips?.invoke(shipping_cmsPath,shipping_rules)
            }
            cloudStoreShopCartView.onClickJumpShopCartList {
                // Logged-out users go to phone verification, with the view's tag as the source
                // page, instead of the cart.
                if (!GlobalUser.INSTANCE.isLogin()) {
                    val bundle = Bundle()
                    val info = GIOSourcePageInfo(cloudStoreShopCartView.getTag(), "", "", "APP", "购物车icon")
                    bundle.putParcelable("GIO_DATA", info)
                    JumpUtils.toActivity("lyf://phonenumberverify", bundle)
                    return@onClickJumpShopCartList
                }
                val bundle = Bundle()
                val info = GIOSourcePageInfo("分类", "", "", "APP", "购物车icon")
                bundle.putParcelable("GIO_DATA", info)
                JumpUtils.toActivity("lyf://shoppingcar", bundle)
            }
            // Same login gate and destinations as the handler above, bound to the second
            // cart-entry click.
            cloudStoreShopCartView.onClickJumpShopCartListByShopCat {
                if (!GlobalUser.INSTANCE.isLogin()) {
                    val bundle = Bundle()
                    val info = GIOSourcePageInfo(cloudStoreShopCartView.getTag(), "", "", "APP", "购物车icon")
                    bundle.putParcelable("GIO_DATA", info)
                    JumpUtils.toActivity("lyf://phonenumberverify", bundle)
                    return@onClickJumpShopCartListByShopCat
                }
                val bundle = Bundle()
                val info = GIOSourcePageInfo("分类", "", "", "APP", "购物车icon")
                bundle.putParcelable("GIO_DATA", info)
                JumpUtils.toActivity("lyf://shoppingcar", bundle)
            }
            // Opens order confirmation with an empty merchant ID and no login check.
            cloudStoreShopCartView.onClickJumpConfirmOrder {
                val bundle = Bundle()
                bundle.putString("MERCHANTID", "")
                JumpUtils.toActivity("lyf://orderconfirm", bundle)
            }
            // Fetches so the newly added view shows current data at once.
            getShopMallCartData()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 获取购物车数量
     */
    fun getShopMallCartData() {
        val mapShopCart = mutableMapOf<String, String>()
        mapShopCart["v"] = "1.2"
        creatRxManager().addObserver(RetrofitManager.getApiService(PublicApi::class.java).getShopCart(mapShopCart), object : RxObservableListener<BaseResponse<ShopCartBean>>(null) {
            override fun onNext(response: BaseResponse<ShopCartBean>?) {
                super.onNext(response)
                response?.let {
                    // Example: code "0" with totalNum 3 stores 3 and sends the bean to the views;
                    // code "0" with totalNum 0 stores 0 and sends null, which resets them with no
                    // toast.
                    if (response.code == "0" && (response.data?.summary?.totalNum?:0) > 0) {
                        shopCartCount = response.data?.summary?.totalNum?:0
                        updateShopMallCartView(response.data)
                    } else {
                        shopCartCount = 0
                        updateShopMallCartView(null)
                        if (response.code != "0") {
                            ToastLibUtils.show(response.allMessage)
                        }

                    }
                }
            }

            // Only the count is zeroed here; views and listeners keep what they last showed.
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                super.onNetError(e)
                shopCartCount = 0
                ToastLibUtils.show(e?.message)
            }
        })
    }

    /**
     * 登录成功后刷新购物车数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        try {
            // Logout events are ignored, so views keep their last data until the next fetch.
            if (event.isLogin) {
                getShopMallCartData()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Checks null again inside the lock so that callers racing to create it end up sharing one
     * RxManager.
     */
    private fun creatRxManager():RxManager{
        if(rxManager==null){
            synchronized(this){
                if(rxManager==null){
                    rxManager= RxManager()
                }
            }
        }
        return rxManager!!
    }

    /**
     * Returns the stored value without fetching.
     */
    fun getShopCartCount() = shopCartCount

    /**
     * Views are updated first, then the count listeners.
     */
    fun updateShopMallCartView(summaryBean: ShopCartBean?){
        shopMallCartViewList.forEach {
            it.initData(summaryBean)
        }
        onShopCartCountChangeListeners.forEach {
            it.invoke(summaryBean?.summary?.totalNum?:0)
        }
    }

    fun removeShopCartView(cloudStoreShopCartView: BaseCloudStoreShopCartView?){
        try {
            // destroy runs even for a view that was never added, and release still follows if the
            // list is empty.
            cloudStoreShopCartView?.destroy()
            shopMallCartViewList.remove(cloudStoreShopCartView)
            if (shopMallCartViewList.isEmpty()) {
                release()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Once this runs the list is empty, so the next addShopCartView registers with EventBus again.
     */
    private fun release(){
        try {
            EventBus.getDefault().unregister(this)
            rxManager?.clear()
            rxManager=null
            shopMallCartViewList.clear()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * These BaseView callbacks are intentionally empty.
     */
    override fun onNetStart(tag: String?, startMsg: String?) {
    }

    override fun onNetError(tag: String?, errorMsg: String?) {
    }

    override fun onNetFinish(tag: String?, startMsg: String?) {
    }

}
