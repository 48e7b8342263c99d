/*
 * Keeps a cached cart snapshot and a per-product count map in memory, refreshed from the cart API
 * and pushed out to registered listeners. Adding to cart posts through RetrofitManager, and a "0"
 * result code triggers queryCartCount, whose response flows into refreshShopCarData. That method
 * replaces the snapshot, posts a MainPageTipEvent on the EventBus, rebuilds skuCountMap from
 * checked items and calls notifySkuCountChange. getAllCount, getAmount and getSkuCount only read
 * this cached state, so they return zero until a refresh has delivered data. Product spec lookups
 * go through OpenV2RetrofitManager with the stored region and address, and successful adds also
 * record an analytics event.
 */
package com.telrilor.library.commons.service.impl

import android.content.Context
import android.text.TextUtils

import com.telrilor.library.commons.api.PublicApi
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.addCart.AddCartResultBean
import com.telrilor.library.commons.bean.addCart.OnSkuCountListener
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.service.ShopCartService
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.RetrofitManager
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.PreferencesUtils
import com.telrilor.library.utils.ToastLibUtils

import com.google.gson.JsonObject

import java.lang.ref.WeakReference
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class ShopCartServiceImpl : ShopCartService {

    /**
     * Last cart response passed to refreshShopCarData; set to null when a refresh carries no data.
     */
    private var shopCarData: ShopCartBean? = null
    /**
     * Maps each checked product's mpId to its quantity; rebuilt from scratch on every non-null
     * refresh.
     */
    private val skuCountMap: MutableMap<String, Int> = mutableMapOf()
    /**
     * A set, so registering the same listener twice still gives one callback per change; entries
     * stay until explicitly unregistered.
     */
    private val skuCountChangeListeners = mutableSetOf<OnSkuCountListener>()

    override fun init(context: Context?) {
    }

    override fun registerSkuCountChangeListener(skuCountChangeListener: OnSkuCountListener) {
        skuCountChangeListeners.add(skuCountChangeListener)
    }

    override fun unregisterSkuCountChangeListener(skuCountChangeListener: OnSkuCountListener) {
        skuCountChangeListeners.remove(skuCountChangeListener)
    }

    /**
     * Called at the end of every non-null refresh, so listeners re-read getSkuCount after the map
     * is rebuilt.
     */
    override fun notifySkuCountChange() {
        skuCountChangeListeners.forEach {
            it.onSkuCountChange()
        }
    }

    /**
     * Unknown, unchecked or null mpid all fall back to 0 because the map holds only checked items
     * with an mpId.
     */
    override fun getSkuCount(mpid: String?): Int {
        return skuCountMap[mpid] ?: 0
    }

    /**
     * Reads the cached summary; a null snapshot or summary yields 0, the same as an empty cart.
     */
    override fun getAllCount(): Int {
        shopCarData?.summary?.let {
            return it.totalNum
        }
        return 0
    }

    override fun getAmount(): Double {
        shopCarData?.summary?.let {
            return it.amount
        }
        return 0.0
    }

    override fun addShopCart(
        mpid: String?,
        count: String?,
        roomId: String?,
        ai_session_id: String?,
        bean: AddCartGIOBean?,
        addShopCartListener: ShopCartService.AddShopCartListener?
    ) {
        // An empty or null mpid makes the call return without a request and without calling the
        // listener.
        if (TextUtils.isEmpty(mpid)) {
            return
        }
        val params = HashMap<String, String?>()
        params["mpId"] = mpid
        // Quantity defaults to "1" when empty, so count "" sends num=1 while "3" sends num=3.
        params["num"] = if (TextUtils.isEmpty(count)) "1" else count
        // roomId and ai_session_id are added only when present, so the request has no empty keys
        // for them.
        if (!TextUtils.isEmpty(roomId)) {
            params["roomId"] = roomId
        }
        if (!TextUtils.isEmpty(ai_session_id)) {
            params["ai_session_id"] = ai_session_id
        }
        addShopCart(params, bean, addShopCartListener)
    }

    override fun addShopCart(
        params: Map<String, String?>?,
        bean: AddCartGIOBean?,
        addShopCartListener: ShopCartService.AddShopCartListener?
    ) {
        // Subscribes the addCart call through RxManager; the result and network errors are handled
        // in the listener below.
        RxManager.getInstance()
            .addObserver(RetrofitManager.getApiService(PublicApi::class.java).addCart(params), object :
                RxObservableListener<BaseResponse<AddCartResultBean?>>(null) {

                override fun onNext(result: BaseResponse<AddCartResultBean?>?) {
                    try {
                        if (result != null) {
                            // A code of "0" counts as success; with data, the listener gets true
                            // and the returned cart quantity, while a missing body gets false and
                            // 0.
                            if (result.code == "0") {
                                if (addShopCartListener != null) {
                                    result.data?.let {
                                        addShopCartListener.addCallBack(true, it.cartQuantity)
                                    } ?: addShopCartListener.addCallBack(false, 0)
                                }
                                // Re-queries the whole cart with no listener so the cached counts,
                                // the tip event and SKU listeners catch up after the add.
                                queryCartCount(null)
                                addGIOPoint(bean)
                            } else {
                                // On a non-zero code the toast text is the first non-empty one of
                                // errMsg, message, then msg, with a fixed failure text last.
                                addShopCartListener?.addCallBack(false, 0)
                                if (!TextUtils.isEmpty(result.errMsg)) {
                                    ToastLibUtils.show(result.errMsg)
                                } else if (!TextUtils.isEmpty(result.message)) {
                                    ToastLibUtils.show(result.message)
                                } else if (!TextUtils.isEmpty(result.msg)) {
                                    ToastLibUtils.show(result.msg)
                                } else {
                                    ToastLibUtils.show("添加购物车失败")
                                }
                            }
                        } else {
                            // A null result only shows the failure toast; the add listener is not
                            // called in this branch.
                            ToastLibUtils.show("添加购物车失败")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Network failures show the error message but do not call addShopCartListener.
                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    super.onNetError(e)
                    ToastLibUtils.show(e.message)
                }
            })
    }

    override fun queryCartCount(queryCartCountListener: ShopCartService.QueryCartCountListener?) {
        // Holds the listener weakly so a pending request does not keep it alive; if it has been
        // collected, the refresh still runs without a callback.
        val weakReference = WeakReference(queryCartCountListener)
        val params = HashMap<String, String>()
        params["v"] = "1.2"
        RxManager.getInstance()
            .addObserver(RetrofitManager.getApiService(PublicApi::class.java).getShopCart(params), object :
                RxObservableListener<BaseResponse<ShopCartBean>?>(null) {
                override fun onNext(result: BaseResponse<ShopCartBean>?) {
                    super.onNext(result)
                    // Passes the response body, which may be null, straight into the shared
                    // refresh path.
                    refreshShopCarData(result?.data, weakReference.get())
                }
            })
    }

    override fun refreshShopCarData(
        data: ShopCartBean?,
        listener: ShopCartService.QueryCartCountListener?
    ) {
        try {
            // Assigned before the null check, so a null body clears the snapshot without touching
            // skuCountMap or the listeners.
            shopCarData = data

            data?.let {
                // A missing summary is treated as zero items and zero amount rather than skipping
                // the update.
                val totalNum = data.summary?.let {
                    it.totalNum
                } ?: 0

                val amount = data.summary?.let {
                    it.amount
                } ?: 0.0

                // A total of 5 posts MainPageTipEvent(1, "5", ...), while 0 posts
                // MainPageTipEvent(0, "0", ...).
                if (totalNum > 0) {
                    EventBus.getDefault().post(MainPageTipEvent(1, totalNum.toString(), "lyf://index_shoppingCar", false))
                } else {
                    EventBus.getDefault().post(MainPageTipEvent(0, "0", "lyf://index_shoppingCar", false))
                }

                // The query listener gets the totals before the per-product map is rebuilt, so it
                // should rely only on these two values.
                listener?.queryCartCountCallBack(totalNum, amount)

                // Cleared before rebuilding so products removed or unchecked since the last
                // refresh drop back to a count of 0.
                skuCountMap.clear()

                // Collect the checked products of all merchants and groups
                data.merchantList?.let {
                    // Flattens merchants into groups and groups into products; a null
                    // productGroups or productList is skipped.
                    val productGroupList = arrayListOf<ShopCartBean.ProductGroups>()
                    it.forEach { v ->
                        v.productGroups?.let { groups -> productGroupList.addAll(groups) }
                    }

                    val productList = arrayListOf<ShopCartBean.ProductList>()
                    productGroupList?.forEach {
                        it.productList?.let { products -> productList.addAll(products) }
                    }

                    productList?.forEach {
                        // Only checked items with an mpId are kept, and a repeated mpId keeps the
                        // quantity of the last one seen.
                        if (it != null && it.checked == 1 && it.mpId != null) {
                            skuCountMap[it.mpId!!] = it.num
                        }
                    }
                }
                // Runs only when data is non-null and the loop finished without throwing.
                notifySkuCountChange()
            }
        } catch (e: Exception) {
            // Any exception during refresh reports 0 items and 0.0 amount to the query listener;
            // SKU listeners are not notified.
            listener?.queryCartCountCallBack(0, 0.0)
        }
    }

    override fun getProductDetailsBaseInfo(
        mpid: String?,
        selectedNum: Int,
        listener: ShopCartService.ProductDetailsListener?
    ) {
        // An empty mpid fails at once, calling the listener with false twice and showing a toast,
        // and sends no request.
        if (TextUtils.isEmpty(mpid)) {
            listener?.onProductDetailsResult(false, false)
            ToastLibUtils.show("查询商品规格失败")
            return
        }

        // The selected region and address are read from preferences; either may be null when
        // nothing has been chosen.
        val selectRegionCode = PreferencesUtils.getString("selectRegionCode", null)
        val selectAddressId = PreferencesUtils.getString("selectAddressId", null)

        RxManager.getInstance()
            .addObserver(
                OpenV2RetrofitManager.getApiService(PublicApi::class.java).getProductDetailsBaseInfo(
                    mpid,
                    selectRegionCode,
                    selectAddressId,
                    selectedNum
                ),
                object : RxObservableListener<BaseResponse<JsonObject?>>(null) {
                    override fun onNext(result: BaseResponse<JsonObject?>?) {
                        try {
                            // Success needs code "0" and a non-null data object; anything else
                            // falls through to the generic failure below.
                            if (result != null && "0" == result.code && result.data != null) {
                                val elements = result.data as JsonObject
                                val skuSpecificationDTO = elements.get("skuSpecificationDTO")
                                // Only an object-typed skuSpecificationDTO counts; a missing or
                                // non-object value counts as failure.
                                if (skuSpecificationDTO is JsonObject) {
                                    val isSpecification = skuSpecificationDTO.asJsonObject.get("isSpecification")
                                    // Reports success with the isSpecification flag; a missing
                                    // flag makes asBoolean throw, and the catch then reports
                                    // failure.
                                    listener?.onProductDetailsResult(true, isSpecification.asBoolean)
                                    return
                                }
                            }
                            listener?.onProductDetailsResult(false, false)
                            ToastLibUtils.show("查询商品规格失败!")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onProductDetailsResult(false, false)
                            ToastLibUtils.show("查询商品规格失败!!")
                        }
                    }

                    // Network failures call the listener with false twice and show a retry toast.
                    override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                        super.onNetError(e)
                        listener?.onProductDetailsResult(false, false)
                        ToastLibUtils.show("查询商品规格失败，请重试")
                    }
                })
    }

    /**
     * Sends an "App_add_to_cart" event through GrowingIOUtils with the product and price fields
     * from the bean; a null bean records nothing.
     */
    fun addGIOPoint(bean: AddCartGIOBean?) {
        if (bean == null) {
            return
        }
        // Any exception while building or sending the event is printed and swallowed, so tracking
        // never disrupts the add-to-cart result.
        try {
            val eventAttribute = HashMap<String, Any>()
            eventAttribute["action_type"] = "append_to_cart"
            eventAttribute["skuId"] = bean.SKUID
            eventAttribute["smpId"] = bean.smpId
            eventAttribute["mpId"] = bean.mpId
            eventAttribute["skuCode"] = bean.skuCode
            eventAttribute["productName_var"] = bean.productName
            eventAttribute["sku_num"] = bean.sku_num
            eventAttribute["original_price"] = bean.original_price
            eventAttribute["current_price"] = bean.current_price
            GrowingIOUtils.growingOne("App_add_to_cart", eventAttribute)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
