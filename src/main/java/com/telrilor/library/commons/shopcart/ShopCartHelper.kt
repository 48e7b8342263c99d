/*
 * Routes add-to-cart requests to two carts: the mall cart through a ShopCartService resolved once
 * via ARouter, and the cloud-store cart through CloudStoreShopCartManager. The spec-aware entry
 * points first fetch basic product details while a BaseActivity host shows loading. Products
 * without specifications are added with the id and count given. Products with specifications open
 * a spec picker, whose add action supplies the final id and count. The WithoutSpec variants skip
 * that lookup, and every public entry catches exceptions and reports failure through
 * ShopCartCallback instead of throwing.
 */
package com.telrilor.library.commons.shopcart

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.base.BaseActivity
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.cloudstore.CloudStoreCartSummaryBean
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.productdetails.productspec.ActionCallback
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShopCartService
import com.telrilor.library.manager.CloudStoreShopCartManager
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

/**
 * 购物车操作助手类
 * 统一处理加购时的商品规格验证
 */
object ShopCartHelper {

    // 通过 ARouter 获取 ShopCartService
    val shopCartService: ShopCartService = ARouter.getInstance()
        .build("/library/ShopCartServiceImpl")
        .navigation() as ShopCartService

    /**
     * 加商城购物车 - 简单版本（无规格的商品直接加购，有规格的商品弹出规格选择器）
     * @param context 上下文
     * @param mpId 商城商品ID
     * @param count 商品数量
     * @param roomId 直播间ID，可选
     * @param aiSessionId AI助手会话ID，可选
     * @param gioData 埋点数据，可选
     * @param callback 结果回调
     */
    @JvmStatic
    fun addMallShopCart(
        context: Context?,
        mpId: String?,
        count: Int,
        roomId: String? = null,
        aiSessionId: String? = null,
        gioData: AddCartGIOBean? = null,
        callback: ShopCartCallback? = null
    ) {
        // Any exception thrown while validating input or starting the request reaches the catch
        // below and is reported as failure with count 0.
        try {
            if (mpId.isNullOrEmpty()) {
                callback?.onResult(false, 0, false)
                return
            }

            // A context that is not an Activity becomes null here, and dealMallSpecProduct then
            // returns at once, so neither the add nor the callback happens.
            val activity = context as? Activity

            // The lambda runs only once the spec step settles on an id and count. The third result
            // value is true when that id equals the mpId passed in, and false when the picker
            // returns a different spec id. A null roomId or aiSessionId is sent as an empty
            // string.
            dealMallSpecProduct(activity, mpId, count) { addMapId, addCount ->
                shopCartService.addShopCart(
                    addMapId,
                    addCount.toString(),
                    roomId ?: "",
                    aiSessionId ?: "",
                    gioData
                ) { isSuccess, count ->
                    callback?.onResult(isSuccess, count, mpId == addMapId)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onResult(false, 0, false)
        }
    }


    /**
     * 加商城购物车
     * @param context 上下文
     * @param params 商品参数Map（包含mpId、num等）
     * @param gioData 埋点数据
     * @param callback 结果回调
     */
    @JvmStatic
    fun addMallShopCart(
        context: Context?,
        params: Map<String, String>?,
        gioData: AddCartGIOBean? = null,
        callback: ShopCartCallback? = null
    ) {
        try {
            // A null or empty map fails at once without touching the service.
            if (params.isNullOrEmpty()) {
                callback?.onResult(false, 0)
                return
            }
            // several lines at once ("skus", as buy-again and the combination hand them in) go to the cart as they are
            if (params["mpId"] == null && params["skus"] != null) {
                shopCartService.addShopCart(params, gioData) { isSuccess, count -> callback?.onResult(isSuccess, count) }
                return
            }

            val mpId = params["mpId"]
            val num = params["num"]
            // A missing num gives 0, and "3" gives 3. A non-numeric value such as "2x" makes
            // parseInt throw, which the catch turns into onResult(false, 0).
            val count = if (num != null) Integer.parseInt(num) else 0

            val activity = context as? Activity

            // mpId may be null here; dealMallSpecProduct passes it to the details lookup as it is
            // and maps it to an empty string only when calling back.
            dealMallSpecProduct(activity, mpId, count) { addMapId, addCount ->
                val newParams = params.toMutableMap().also {
                    it["mpId"] = addMapId
                    it["num"] = addCount.toString()
                }
                shopCartService.addShopCart(newParams, gioData) { isSuccess, count ->
                    callback?.onResult(isSuccess, count,mpId == addMapId)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onResult(false, 0)
        }
    }

    /**
     * 加商城购物车 - 快速版本（不处理规格，直接加购）
     * @param mpId 商城商品ID
     * @param count 商品数量
     * @param roomId 直播间ID，可选
     * @param aiSessionId AI助手会话ID，可选
     * @param gioData 埋点数据
     * @param callback 结果回调
     */
    @JvmStatic
    fun addMallShopCartWithOutSpec(
        mpId: String?,
        count: Int,
        roomId: String? = null,
        aiSessionId: String? = null,
        gioData: AddCartGIOBean? = null,
        callback: ShopCartCallback? = null
    ) {
        try {
            // The spec lookup is skipped entirely, so the given mpId is added as it is and the
            // third result value is always true.
            if (mpId.isNullOrEmpty()) {
                callback?.onResult(false, 0)
                return
            }
            shopCartService.addShopCart(
                mpId,
                count.toString(),
                roomId ?: "",
                aiSessionId ?: "",
                gioData
            ) { isSuccess, count ->
                callback?.onResult(isSuccess, count,true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onResult(false, 0)
        }
    }


    /**
     * Decides which product id and count to add. It asks the service for basic details, then
     * either calls back with the original values (no specifications) or shows the mall spec picker
     * and calls back with the picker's choice. Nothing is called back when the activity is null or
     * finishing, when the lookup fails, or when the picker closes without an add.
     */
    private fun dealMallSpecProduct(
        activity: Activity?,
        mpId: String?,
        count: Int,
        callback: (mpId: String, count: Int) -> Unit
    ) {
        try {
            if (activity == null || activity.isFinishing)
                return
            // The details listener reaches the activity only through this weak reference and
            // re-reads it at each use, so a collected activity shows up as null there.
            val weakActivity = WeakReference(activity)
            showLoading(weakActivity.get())
            shopCartService.getProductDetailsBaseInfo(
                mpId,
                count,
                object : ShopCartService.ProductDetailsListener {
                    override fun onProductDetailsResult(success: Boolean, isSpecification: Boolean) {
                        // Loading is hidden before the success check, so it clears on both
                        // outcomes.
                        hideLoading(weakActivity.get())

                        if (!success) {
                            return
                        }
                        if (!isSpecification) {
                            // No specifications: the requested id and count go through unchanged,
                            // with a null mpId sent as an empty string.
                            callback(mpId ?: "", count)
                            return
                        }
                        // 显示规格选择器
                        val specActivity = weakActivity.get() ?: return
                        SpecPopWindowManager.showMallSpecQuick(
                            specActivity,
                            mpId ?: "",
                            object : ActionCallback {
                                // Closing the picker or switching tabs does nothing, so only the
                                // add action below leads to a cart request.
                                override fun dismiss(smpid: String?, url: String, count: Int) {
                                }

                                override fun addShopCart(
                                    type: Int,
                                    mpid: String?,
                                    count: Int,
                                    url: String?,
                                    name: String?,
                                    oldPrice: String?,
                                    salePrice: String?
                                ) {
                                    // The picker's mpid and count replace the originals; a null
                                    // mpid becomes an empty string.
                                    callback(mpid ?: "", count)
                                }

                                override fun onTabItem(mpid: String?, count: Int) {
                                }
                            })
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Store-scoped variant: passes storeCode along with smpId to the details lookup and hands the
     * returned skuId to the cloud-store picker.
     */
    private fun dealCloudStoreSpecProduct(
        activity: Activity?,
        storeCode: String?,
        smpId: String?,
        count: Int,
        callback: (smpId: String, count: Int) -> Unit,
    ) {
        try {
            if (activity == null || activity.isFinishing)
                return
            val weakActivity = WeakReference(activity)
            showLoading(weakActivity.get())
            CloudStoreShopCartManager.getInstance()
                .getCloudStoreProductDetailsBaseInfo(
                    storeCode,
                    smpId,
                    count
                ) { success, isSpecification, skuId ->
                    hideLoading(weakActivity.get())

                    if (!success) {
                        return@getCloudStoreProductDetailsBaseInfo
                    }
                    // isSpecification is compared with true, so a null value takes the direct-add
                    // branch just as false does.
                    if (isSpecification == true) {
                        // This variant uses the captured activity itself rather than the weak
                        // reference, and checks only that it is not finishing before showing the
                        // picker.
                        if (activity.isFinishing) {
                            return@getCloudStoreProductDetailsBaseInfo
                        }
                        SpecPopWindowManager.showCloudStoreSpecQuick(
                            activity,
                            smpId ?: "",
                            skuId ?: "",
                            object : ActionCallback {
                                override fun dismiss(smpid: String?, url: String?, count: Int) {
                                }

                                override fun addShopCart(
                                    type: Int,
                                    smpid: String?,
                                    count: Int,
                                    url: String?,
                                    name: String?,
                                    oldPrice: String?,
                                    salePrice: String?
                                ) {
                                    callback(smpid ?: "", count)
                                }

                                override fun onTabItem(smpid: String?, count: Int) {
                                }
                            })
                    } else {
                        // No specifications: add with the original smpId and count, with null sent
                        // as an empty string.
                        callback(smpId ?: "", count)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as the store-scoped overload but without a storeCode. Before showing the picker,
     * it re-reads the activity through the weak reference.
     */
    private fun dealCloudStoreSpecProduct(
        activity: Activity?,
        smpId: String?,
        count: Int,
        callback: (smpId: String, count: Int) -> Unit,
    ) {
        try {
            if (activity == null || activity.isFinishing)
                return
            val weakActivity = WeakReference(activity)
            showLoading(weakActivity.get())
            CloudStoreShopCartManager.getInstance()
                .getCloudStoreProductDetailsBaseInfo(
                    smpId,
                    count
                ) { success, isSpecification, skuId ->
                    hideLoading(weakActivity.get())

                    if (!success) {
                        return@getCloudStoreProductDetailsBaseInfo
                    }
                    if (isSpecification == true) {
                        // 显示规格选择器
                        val specActivity = weakActivity.get() ?: return@getCloudStoreProductDetailsBaseInfo
                        if (specActivity.isFinishing) {
                            return@getCloudStoreProductDetailsBaseInfo
                        }
                        SpecPopWindowManager.showCloudStoreSpecQuick(
                            specActivity,
                            smpId ?: "",
                            skuId ?: "",
                            object : ActionCallback {
                                override fun dismiss(smpid: String?, url: String?, count: Int) {
                                }

                                override fun addShopCart(
                                    type: Int,
                                    smpid: String?,
                                    count: Int,
                                    url: String?,
                                    name: String?,
                                    oldPrice: String?,
                                    salePrice: String?
                                ) {
                                    callback(smpid ?: "", count)
                                }

                                override fun onTabItem(smpid: String?, count: Int) {
                                }
                            })
                    } else {
                        callback(smpId ?: "", count)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示加载中
     */
    private fun showLoading(activity: Activity?) {
        // Only BaseActivity hosts show an indicator; other activities run the lookup with no
        // visible loading.
        if (activity is BaseActivity) {
            activity.showLoadingNow("")
        }
    }

    /**
     * 隐藏加载中
     */
    private fun hideLoading(activity: Activity?) {
        if (activity is BaseActivity) {
            activity.hideLoading()
        }
    }

    /**
     * 加买手店购物车
     * @param context 上下文
     * @param smpId 商品ID
     * @param count 商品数量
     * @param roomId 直播间ID，可选
     * @param shareCode 分享码，可选
     * @param gioData 埋点数据
     * @param callback 结果回调
     */
    @JvmStatic
    fun addCloudStoreShopCart(
        context: Context?,
        smpId: String?,
        count: Int,
        roomId: String? = null,
        shareCode: String? = null,
        gioData: AddCartGIOBean? = null,
        callback: ShopCartCallback? = null
    ) {
        try {
            if (smpId.isNullOrEmpty()) {
                callback?.onResult(false, 0, false)
                return
            }

            // Login is checked before any lookup. When the user is logged out, checkLogin opens
            // phone verification and this entry reports failure.
            if (!checkLogin(null)) {
                callback?.onResult(false, 0, false)
                return
            }

            val activity = context as? Activity

            // Uses the overload without a store code. The third result value is true unless the
            // picker chose a different smpId.
            dealCloudStoreSpecProduct(activity, smpId, count) { addMapId, addCount ->
                CloudStoreShopCartManager.getInstance()
                    .addShopCart(
                        addMapId,
                        addCount,
                        roomId,
                        shareCode,
                        gioData
                    ) { isSuccess, count ->
                        callback?.onResult(isSuccess, count, smpId == addMapId)
                    }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onResult(false, 0)
        }
    }


    /**
     * 加买手店购物车（不处理规格，直接加购）
     * @param smpId 商品ID
     * @param count 商品数量
     * @param roomId 直播间ID，可选
     * @param gioData 埋点数据
     * @param callback 结果回调
     */
    @JvmStatic
    fun addCloudStoreShopCartWithoutSpec(
        smpId: String?,
        count: Int,
        roomId: String? = null,
        gioData: AddCartGIOBean? = null,
        callback: ShopCartCallback? = null
    ) {
        try {
            if (smpId.isNullOrEmpty()) {
                callback?.onResult(false, 0)
                return
            }

            if (!checkLogin(null)) {
                callback?.onResult(false, 0)
                return
            }

            // Adds directly, with no spec lookup and no Activity, so no picker or loading
            // indicator appears. The result is forwarded without the id-match flag.
            CloudStoreShopCartManager.getInstance()
                .addShopCart(
                    smpId,
                    count,
                    roomId,
                    addCartGIOBean = gioData
                ) { isSuccess, count ->
                    callback?.onResult(isSuccess, count)
                }

        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onResult(false, 0)
        }
    }


    /**
     * 加买手店购物车
     * @param context 上下文
     * @param storeCode 店铺编码
     * @param smpId 商品ID
     * @param count 商品数量
     * @param roomId 直播间ID，可选
     * @param shareCode 分享码，可选
     * @param gioData 埋点数据
     * @param callback 结果回调
     */
    @JvmStatic
    fun addCloudStoreShopCart(
        context: Context?,
        storeCode: String,
        smpId: String,
        count: Int,
        roomId: String? = null,
        shareCode: String? = null,
        gioData: AddCartGIOBean? = null,
        callback: ShopCartCallback? = null
    ) {
        try {
            // smpId is non-null in this overload, so only emptiness is checked.
            if (smpId.isEmpty()) {
                callback?.onResult(false, 0)
                return
            }
            if (!checkLogin(null)) {
                callback?.onResult(false, 0)
                return
            }

            val activity = context as? Activity

            // storeCode goes to both the spec lookup and the add call, so the two calls use the
            // same store.
            dealCloudStoreSpecProduct(activity, storeCode, smpId, count) { addMapId, addCount ->
                CloudStoreShopCartManager.getInstance()
                    .addShopCart(storeCode, addMapId, addCount, roomId,shareCode,gioData
                    ) { isSuccess, count ->
                        callback?.onResult(isSuccess, count,smpId == addMapId)
                    }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onResult(false, 0)
        }
    }

    /**
     * 加临时买手店购物车
     * @param context 上下文
     * @param shopCode 买手店code
     * @param smpId 商品ID
     * @param count 商品数量
     * @param roomId 直播间ID，可选
     * @param shareCode 分享码，可选
     * @param gioData 埋点数据
     * @param callback 结果回调
     */
    @JvmStatic
    fun addTemporaryCloudStoreShopCart(
        context: Context,
        shopCode: String,
        smpId: String?,
        count: Int,
        roomId: String? = null,
        shareCode: String? = null,
        gioData: AddCartGIOBean? = null,
        callback: ShopCartCallback? = null
    ) {
        try {
            // Both the shop code and the product id must be non-empty before anything else runs.
            if (shopCode.isEmpty() || smpId.isNullOrEmpty()) {
                callback?.onResult(false, 0)
                return
            }

            val activity = context as? Activity

            // Same store-scoped spec flow as addCloudStoreShopCart with a storeCode, with shopCode
            // in its place.
            dealCloudStoreSpecProduct(activity, shopCode, smpId, count) { addMapId, addCount ->
                CloudStoreShopCartManager.getInstance()
                    .addShopCart(shopCode, addMapId, addCount, roomId,shareCode,gioData
                    ) { isSuccess, count ->
                        callback?.onResult(isSuccess, count,smpId == addMapId)
                    }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onResult(false, 0)
        }
    }


    /**
     * 加临时买手店购物车
     * @param shopCode 买手店code
     * @param smpId 商品ID
     * @param count 商品数量
     * @param roomId 直播间ID，可选
     * @param shareCode 分享码，可选
     * @param gioData 埋点数据
     * @param callback 结果回调
     */
    @JvmStatic
    fun addTemporaryCloudStoreShopCartWithoutSpec(
        shopCode: String,
        smpId: String?,
        count: Int,
        roomId: String? = null,
        shareCode: String? = null,
        gioData: AddCartGIOBean? = null,
        callback: ShopCartCallback? = null
    ) {
        try {
            if (shopCode.isEmpty() || smpId.isNullOrEmpty()) {
                callback?.onResult(false, 0, false)
                return
            }

            // Direct add with the shop code; neither a spec lookup nor a login check happens on
            // this path.
            CloudStoreShopCartManager.getInstance()
                .addShopCart(shopCode, smpId, count, roomId,shareCode,gioData
                ) { isSuccess, count ->
                    callback?.onResult(isSuccess, count)
                }

        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onResult(false, 0)
        }
    }


    /**
     * 获取商城购物车数量缓存
     * @return 购物车数量
     */
    @JvmStatic
    fun getMallShopCountCache(): Int {
        // Returns whatever count the service reports. Unlike the other entry points, it has no
        // exception handling around the call.
        return shopCartService.getAllCount()
    }

    /**
     * 查询商城购物车数量和总价
     * @param callback 结果回调，参数：数量、总价
     */
    @JvmStatic
    fun queryMallCartCountWithMoney(callback: ((Int, Double) -> Unit)?) {
        try {
            // Only an exception thrown while starting the query leads to (0, 0.0). Otherwise the
            // service's count and money are forwarded as received.
            shopCartService.queryCartCount { count, money ->
                callback?.invoke(count, money)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(0, 0.0)
        }
    }

    /**
     * 查询买手店购物车数据
     * @param storeCode 店铺编码
     * @param callback 结果回调
     */
    @JvmStatic
    fun queryCloudStoreCartSummary(
        storeCode: String,
        callback: (CloudStoreCartSummaryBean?) -> Unit
    ) {
        try {
            // An empty store code yields null immediately.
            if (storeCode.isEmpty()) {
                callback(null)
                return
            }
            CloudStoreShopCartManager.getInstance()
                .getShopCartData()
            callback(null)
        } catch (e: Exception) {
            e.printStackTrace()
            callback(null)
        }
    }

    /**
     * 检查登录状态，未登录时跳转手机号验证页
     * @param context 上下文
     * @return true已登录，false未登录
     */
    @JvmStatic
    fun checkLogin(context: Context?): Boolean {
        // When the user is logged out, a Bundle carrying a GIOSourcePageInfo under GIO_DATA is
        // passed to the phone-number verification route, and false is returned so callers can
        // abort. A logged-in user gets true with no side effects.
        return if (!GlobalUser.INSTANCE.isLogin()) {
            val bundle = Bundle()
            bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("购物车", "", "", "APP", ""))
            JumpUtils.toActivity("lyf://phonenumberverify", bundle)
            false
        } else true
    }

}
