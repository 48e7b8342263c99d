/*
 * Keeps one app-wide cart for the currently selected cloud store. It holds that store's bean,
 * fetches the cart list over the network and sends the result to every registered cart view and
 * count listener. Registering the first view subscribes to the global store data manager and to
 * EventBus; removing the last view unsubscribes both, clears pending requests and forgets the
 * store. Store changes, login, cart-modification events and each successful add or clear all lead
 * to getShopCartData, whose response sets shopCartCount and then refreshes the views. All requests
 * share one lazily created RxManager.
 */
package com.telrilor.library.manager

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonObject
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.commons.api.PublicApi
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.addCart.OnSkuCountListener
import com.telrilor.library.commons.bean.cloudstore.RequestAddShopCartBean
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.CloudStoreShopCartCountEvent
import com.telrilor.library.commons.event.ModifyShopCartEvent
import com.telrilor.library.commons.mvp.BaseView
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.event.LoginEvent
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.shopcartview.BaseCloudStoreShopCartView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the BaseView passed to every RxObservableListener and as the store callback registered
 * with GlobalCloudStoreDataManager while at least one cart view is attached.
 */
class CloudStoreShopCartManager private constructor() : BaseView, GetCloudStoreCallBack {

    companion object {

        /**
         * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls still
         * produce a single instance.
         */
        private val sInstance: CloudStoreShopCartManager by lazy { CloudStoreShopCartManager() }

        @JvmStatic
        fun getInstance(): CloudStoreShopCartManager = sInstance

    }

    var shopCartCount: Int = 0
        /**
         * Every assignment posts a CloudStoreShopCartCountEvent, even when the value is unchanged;
         * the event carries no count, so subscribers read shopCartCount. Only the cart-list
         * response assigns it.
         */
        private set(value) {
            field = value
            EventBus.getDefault().post(CloudStoreShopCartCountEvent())
        }
    /**
     * Its shopCode scopes cart queries, the first addShopCart overload and clearing; while it is
     * null those calls return without a request.
     */
    var lastCloudStoreBean: CloudStoreItemBean? = null
    var rxManager: RxManager? = null
    val shopCartViewList = mutableListOf<BaseCloudStoreShopCartView>()
    /**
     * Lookup and removal use the lambda's equality, so removeShopCartCountChangeListener needs the
     * same lambda instance that was added.
     */
    val onShopCartCountChangeListeners = arrayListOf<(count: Int) -> Unit>()

    /**
     * 添加监听刷新购物车列表view
     * @param listener 点击商品标签回调
     */
    fun addShopCartView(cloudStoreShopCartView: BaseCloudStoreShopCartView?, listener: ((String, String) -> Unit)? = null) {
        try {
            // Subscriptions happen only when the list is empty, which pairs them with release, the
            // only place that unsubscribes.
            if (shopCartViewList.isEmpty()) {
                GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
                EventBus.getDefault().register(this)
            }
            cloudStoreShopCartView?.run {
                if (!shopCartViewList.contains(this)) {
                    shopCartViewList.add(this)
                }
                // The tips callback forwards both strings to the caller's listener, and both
                // list-jump callbacks simply refresh the cart data.
                onClickTipsByShopCat { first, second -> listener?.invoke(first, second) } //点击商品标签回调
                onClickJumpShopCartList {
                    getShopCartData()
                }
                onClickJumpShopCartListByShopCat {
                    getShopCartData()
                }
                // Opens the confirm-order page for the current store, passing the view's tag as
                // the source page in the tracking data.
                onClickJumpConfirmOrder {
                    val bundle = Bundle()
                    bundle.putString("SHOPCODE", lastCloudStoreBean?.shopCode)
                    bundle.putParcelable("GIO_DATA", GIOSourcePageInfo(this.tag, "", "", "APP", "去下单"))
                    JumpUtils.toActivity("lyf://cloudshopconfirmorder", bundle)
                }

                // Takes the store from the global manager rather than the cached field; with no
                // store yet, the view is hidden until getCloudStoreSuccess triggers a fetch.
                val cloudStoreBean = GlobalCloudStoreDataManager.getInstance().lastCloudStoreBean
                if (cloudStoreBean == null) {
                    this.setViewState(View.GONE, View.GONE)
                } else {
                    lastCloudStoreBean = cloudStoreBean
                    getShopCartData()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addShopCartCountChangeListener(onShopCartCountChangeListener: (count: Int) -> Unit) {
        if (!onShopCartCountChangeListeners.contains(onShopCartCountChangeListener)) {
            onShopCartCountChangeListeners.add(onShopCartCountChangeListener)
        }
    }

    fun removeShopCartCountChangeListener(onShopCartCountChangeListener: (count: Int) -> Unit) {
        onShopCartCountChangeListeners.remove(onShopCartCountChangeListener)
    }

    /**
     * 添加商品到购物车
     * @param smpId         商品id
     * @param num           商品数量
     * @param roomId        直播ID
     * @param shareCode     分享码
     */
    fun addShopCart(smpId: String?, num: Int, roomId: String? = null, shareCode: String? = null, addCartGIOBean: AddCartGIOBean? = null, onAddShopCartResult: ((Boolean, Int) -> Unit)? = null) {
        // Tracking is sent first, so it fires even when the store, the id or the login check ends
        // the call below.
        try {
            // 埋点
            toAddCartGIOBean(addCartGIOBean)
            // Falls back to the global manager's store when this singleton has not cached one.
            if (lastCloudStoreBean == null) {
                lastCloudStoreBean = GlobalCloudStoreDataManager.getInstance().lastCloudStoreBean
            }
            lastCloudStoreBean ?: return
            if (smpId == null) return
            // A logged-out user is sent to phone verification and no request is made.
            if (!GlobalUser.INSTANCE.isLogin()) {
                val bundle = Bundle()
                bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("云店", "", "", "APP", ""))
                JumpUtils.toActivity("lyf://phonenumberverify", bundle)
                return
            }
            creatRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(PublicApi::class.java)
                    .addShopCart(RequestAddShopCartBean(num, roomId, RunningEnv.getDeviceId(), smpId, lastCloudStoreBean!!.shopCode, shareCode)),
                object : RxObservableListener<Any>(this) {
                    // getShopCartData only starts a new request, so the count passed here is
                    // whatever shopCartCount holds at this point; for example, with 3 items,
                    // adding 1 may report 3.
                    override fun onNext(result: Any?) {
                        super.onNext(result)
                        getShopCartData()
                        onAddShopCartResult?.invoke(true, shopCartCount)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 批量加购物车接口
     */
    fun batchAddShopCart(params: Map<String, Any?>, onAddShopCartResult: ((Boolean) -> Unit)? = null) {
        // Unlike the single-item overloads, this call checks neither login nor store and sends
        // params unchanged.
        try {
            creatRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(PublicApi::class.java)
                    .batchAddShopCart(params),
                object : RxObservableListener<Any>(this) {
                    override fun onNext(result: Any?) {
                        getShopCartData()
                        onAddShopCartResult?.invoke(true)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds to the given store without changing lastCloudStoreBean, so the refresh after success
     * still queries the cached store rather than storeCode.
     */
    fun addShopCart(storeCode: String, smpId: String?, num: Int, roomId: String? = null, shareCode: String? = null, addCartGIOBean: AddCartGIOBean? = null, onAddShopCartResult: ((Boolean, Int) -> Unit)? = null) {
        try {
            // 埋点
            toAddCartGIOBean(addCartGIOBean)
            if (smpId == null) return
            if (!GlobalUser.INSTANCE.isLogin()) {
                val bundle = Bundle()
                bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("云店", "", "", "APP", ""))
                JumpUtils.toActivity("lyf://phonenumberverify", bundle)
                return
            }
            creatRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(PublicApi::class.java)
                    .addShopCart(RequestAddShopCartBean(num, roomId, RunningEnv.getDeviceId(), smpId, storeCode, shareCode)),
                object : RxObservableListener<Any>(this) {
                    override fun onNext(result: Any?) {
                        getShopCartData()
                        onAddShopCartResult?.invoke(true, shopCartCount)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加购埋点
     */
    private fun toAddCartGIOBean(bean: AddCartGIOBean?) {
        // A null bean skips tracking entirely.
        if (bean == null) return
        try {
            val map = HashMap<String, Any?>()
            map["action_type"] = "append_to_cart"
            map["skuId"] = bean.SKUID
            map["smpId"] = bean.smpId
            map["mpId"] = bean.mpId
            map["skuCode"] = bean.skuCode
            map["productName_var"] = bean.productName
            map["sku_num"] = bean.sku_num
            map["original_price"] = bean.original_price
            map["current_price"] = bean.current_price
            // Sends one GrowingIO event named App_add_to_cart with the product fields gathered
            // above.
            GrowingIOUtils.growingOne("App_add_to_cart", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered on the main thread. Only a login triggers a refetch; a logout leaves the cached
     * count and views unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        try {
            if (event.isLogin) {//登录 重新查询购物车
                getShopCartData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyShopCartEvent(event: ModifyShopCartEvent) {
        try {
            // Refetches only when the event names the current store. TextUtils.equals also matches
            // two nulls, but getShopCartData then returns because there is no shop code.
            if (event.isModifyShopCart && TextUtils.equals(event.shopCode, lastCloudStoreBean?.shopCode)) {//修改购物车 重新查询购物车
                getShopCartData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 请求 购物车数据
     */
    fun getShopCartData() {
        try {
            // Both a logged-in user and a cached store are required, so calls made before either
            // is ready are silently dropped.
            if (!GlobalUser.INSTANCE.isLogin()) return
            val shopCode = lastCloudStoreBean?.shopCode ?: return
            creatRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(PublicApi::class.java)
                    .getShopCartList(RunningEnv.getDeviceId(), shopCode),
                object : RxObservableListener<BaseResponse<ShopCartBean>>(this) {
                    override fun onNext(result: BaseResponse<ShopCartBean>?) {
                        // A missing result or summary counts as 0, and the setter posts the count
                        // event before the views are updated.
                        shopCartCount = result?.data?.summary?.totalNum ?: 0
                        // Rebuilt from the checked products, keyed by smpId as the cloud-store
                        // badges ask for it, then the badges re-read it.
                        skuCountMap.clear()
                        result?.data?.merchantList?.flatMap { it.productGroups.orEmpty() }?.flatMap { it.productList.orEmpty() }
                            ?.forEach { if (it?.checked == 1 && it.smpId != null) skuCountMap[it.smpId!!] = it.num }
                        notifySkuCountChange()
                        updateShopCartView(result?.data)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清空购物车
     */
    fun deletAllShopCart() {
        try {
            // Clearing sends quantity 0 and an empty smpId for the cached store, then refetches so
            // the views show the emptied cart.
            if (lastCloudStoreBean == null) return
            creatRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(PublicApi::class.java)
                    .clearCart(
                        RequestAddShopCartBean(0, null,
                            RunningEnv.getDeviceId(),
                            "",
                            lastCloudStoreBean!!.shopCode
                        )
                    ),
                object : RxObservableListener<Any>(this) {
                    override fun onNext(result: Any?) {
                        getShopCartData()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Double-checked creation of the shared RxManager; because release clears and nulls it, the
     * next request creates a new one.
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
     * 更新购物车view
     */
    fun updateShopCartView(shopBean: ShopCartBean?) {
        // Views receive the whole bean, while count listeners get totalNum or 0, the same value
        // just stored in shopCartCount.
        shopCartViewList.forEach {
            it.initData(shopBean)
        }
        onShopCartCountChangeListeners.forEach {
            it.invoke(shopBean?.summary?.totalNum ?: 0)
        }
    }

    /**
     * 取消监听 刷新购物车列表view
     */
    fun removeShopCartView(cloudStoreShopCartView: BaseCloudStoreShopCartView?) {
        try {
            // destroy runs whether or not the view was registered, and removing an unknown view
            // leaves the list unchanged.
            cloudStoreShopCartView?.destroy()
            shopCartViewList.remove(cloudStoreShopCartView)
            // Releasing after the last view drops the store and all pending requests, so a new
            // first view starts from the global manager's store.
            if (shopCartViewList.size == 0) {
                release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun release() {
        try {
            // Unsubscribes, clears pending requests, then drops the views and the cached store,
            // undoing what the first addShopCartView set up.
            GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
            EventBus.getDefault().unregister(this)
            rxManager?.clear()
            rxManager = null
            shopCartViewList.clear()
            lastCloudStoreBean = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeLastCloudStoreBean() {
        // The store is forgotten only while no view is attached; attached views keep the current
        // store.
        if (shopCartViewList.size == 0) {
            lastCloudStoreBean = null
        }
    }

    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        // A newly loaded store replaces the cached one and its cart is fetched right away.
        this.lastCloudStoreBean = lastCloudStoreBean
        getShopCartData()
    }

    override fun getCloudStoreFail(type: Int) {

    }

    override fun onCloudStoreExpired() {
        // An expired store blocks cart queries and cached-store adds until a new store is
        // delivered.
        lastCloudStoreBean = null
    }

    /**
     * These BaseView callbacks are empty, so requests made here show no loading or error state.
     */
    override fun onNetStart(tag: String?, startMsg: String?) {
    }

    override fun onNetFinish(tag: String?, startMsg: String?) {
    }

    override fun onNetError(tag: String?, errorMsg: String?) {
    }

    private val skuCountMap = mutableMapOf<String, Int>()

    /**
     * Kept as a set, so registering the same listener twice still produces one notification.
     */
    private val skuCountChangeListeners = mutableSetOf<OnSkuCountListener>()

    /**
     * 注册监听
     */
    fun registerSkuCountChangeListener(skuCountChangeListener: OnSkuCountListener) {
        skuCountChangeListeners.add(skuCountChangeListener)
    }

    /**
     * 取消监听
     */
    fun unregisterSkuCountChangeListener(skuCountChangeListener: OnSkuCountListener) {
        skuCountChangeListeners.remove(skuCountChangeListener)
    }

    /**
     * 商品数量发生改变
     */
    fun notifySkuCountChange() {
        skuCountChangeListeners.forEach {
            it.onSkuCountChange()
        }
    }

    /**
     * 获取某个商品在购物车中的数量
     */
    fun getSkuCount(mpid: String?): Int {
        // A null, unknown or unchecked id yields 0.
        return skuCountMap[mpid] ?: 0
    }

    /**
     * 查询商品详情基本信息
     */
    fun getCloudStoreProductDetailsBaseInfo(shopCode: String?, smpId: String?, selectedNum: Int = 1, listener: (isSuccess: Boolean, isNormal: Boolean?, content: String?) -> Unit) {
        try {
            // A null or empty smpId reports failure and shows a toast without making a request.
            if (smpId.isNullOrEmpty()) {
                listener.invoke(false, null, null)
                ToastLibUtils.show("查询商品规格失败")
                return
            }
            creatRxManager().addObserver(
                OpenV2RetrofitManager
                    .getApiService(PublicApi::class.java)
                    .getCloudStoreProductDetailsBaseInfo(smpId, shopCode, selectedNum),
                object : RxObservableListener<Any>(this) {
                    // The answer's skuSpecificationDTO tells whether the product has
                    // specifications; its current values (comma-joined) preselect the picker.
                    override fun onNext(result: Any?) {
                        val spec = ((result as? BaseResponse<*>)?.data as? JsonObject)?.getAsJsonObject("skuSpecificationDTO")
                        val values = spec?.getAsJsonObject("currentSpecification")?.getAsJsonArray("selectedValueList")
                        listener.invoke(true, spec?.get("isSpecification")?.asBoolean == true, values?.joinToString(",") { it.asString })
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while building or subscribing to the request report failure and
            // show a toast.
            e.printStackTrace()
            listener.invoke(false, null, null)
            ToastLibUtils.show("查询商品规格失败 ！")
        }
    }

    /**
     * 查询商品详情基本信息
     */
    fun getCloudStoreProductDetailsBaseInfo(smpId: String?, selectedNum: Int = 1, listener: (isSuccess: Boolean, isNormal: Boolean?, content: String?) -> Unit) {
        // Uses the cached store's shop code, which is null when no store is cached.
        getCloudStoreProductDetailsBaseInfo(lastCloudStoreBean?.shopCode, smpId, selectedNum, listener)
    }

}
