/*
 * Sends quantity changes for an order item to backend endpoints and reports success to the caller
 * as a Boolean. Each suspend method follows the same path: reject an empty product id with a
 * toast, show a progress dialog only when the context resolves to a live Activity, build a request
 * map, call the Retrofit service, and unpack the reply with analysis(). On failure the server
 * message is toasted, and the dialog is always dismissed in finally. Because the object is a
 * singleton, roomId and ai_session_id persist between calls, and only updateBuyNowQuantity reads
 * them.
 */
package com.telrilor.library.manager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.Log
import com.telrilor.library.commons.api.PublicApiKt
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.net.RetrofitManager
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.analysis
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.ProgressDialog

/**
 * 订单商品数量修改管理类
 */
object OrderQuantityManager {

    /**
     * Created on first use; only updateBuyNowQuantity uses this service, while the other two
     * methods go through apiServiceOpen.
     */
    private val apiService: PublicApiKt by lazy {
        RetrofitManager.getApiService(PublicApiKt::class.java)
    }
    private val apiServiceOpen: PublicApiKt by lazy {
        OpenV2RetrofitManager.getApiService(PublicApiKt::class.java)
    }

    /**
     * Callers set this before updateBuyNowQuantity; a null or empty value simply leaves the key
     * out of the request.
     */
    var roomId: String? = null
    var ai_session_id: String? = null

    /**
     * Returns null when no live Activity is found, so the request still runs without a dialog;
     * hideLoading accepts that null.
     */
    private fun showLoading(context: Context): Dialog? {
        val activity = checkContext(context) ?: return null
        if (!activity.isFinishing && !activity.isDestroyed) {
            val dialog = ProgressDialog.getInstance(activity)
            dialog.show()
            return dialog
        }
        return null
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity or a non-wrapper
     * context. An application context unwraps to its base context, which is not an Activity, and
     * yields null. A finishing or destroyed Activity also yields null.
     */
    private fun checkContext(context: Context): Activity? {
        if (context is Activity) {
            if (!context.isFinishing && !context.isDestroyed) {
                return context
            }
        } else if (context is ContextWrapper) {
            return checkContext(context.baseContext)
        }
        return null
    }

    private fun hideLoading(mLoadingDialog: Dialog?) {
        mLoadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * 修改普通商品数量(立即购买)
     */
    suspend fun updateBuyNowQuantity(context: Context, mpid: String?, num: Int): Boolean {
        if (mpid.isNullOrEmpty()) {
            ToastLibUtils.show("商品ID不能为空")
            return false
        }

        // The dialog is shown before try so that finally dismisses it on every exit path,
        // including exceptions.
        val loadingDialog = showLoading(context)
        return try {
            val shoppingCartMap = mutableMapOf<String, String>()
            // Every value in this map is a String, so num 3 is sent as "3".
            shoppingCartMap["num"] = num.toString()
            shoppingCartMap["mpId"] = mpid
            
            // 添加可选参数
            roomId?.let {
                if (!TextUtils.isEmpty(it)) {
                    shoppingCartMap["roomId"] = it
                }
            }
            ai_session_id?.let {
                if (!TextUtils.isEmpty(it)) {
                    shoppingCartMap["ai_session_id"] = it
                }
            }
            
            // 添加分享码
            GlobalUser.INSTANCE.activityShareCode?.let {
                if (it.isNotEmpty()) {
                    shoppingCartMap["shareCode"] = it
                }
            }
            
            // A null response, or a null result from analysis(), falls through to the fallback
            // toast "修改数量失败".
            val result = apiService.buyNow(shoppingCartMap)?.analysis()
            if (result != null && result.isSuccess()) {
                true
            } else {
                ToastLibUtils.show(result?.getAllMessage() ?: "修改数量失败")
                false
            }
        } catch (e: Exception) {
            // An exception is only logged here, with no toast, and the caller receives false.
            LogUtilsLib.e("OrderQuantityManager", "updateBuyNowQuantity error " + e.message)
            false
        } finally {
            hideLoading(loadingDialog)
        }
    }

    /**
     * 修改商品数量
     * @param mpId 商品ID
     * @param num 数量
     * @return 是否修改成功
     */
    suspend fun updateQuantity(context: Context, mpId: String?, num: Int): Boolean {
        if (mpId.isNullOrEmpty()) {
            ToastLibUtils.show("商品ID不能为空")
            return false
        }

        val loadingDialog = showLoading(context)

        return try {
            // Unlike the buy-now map, num stays an Int here, and no roomId, session id or share
            // code is added.
            val requestBody = mutableMapOf(
                "mpId" to mpId,
                "num" to num
            )

            val response = apiServiceOpen.modifyQuantity(requestBody)?.analysis()

            if (response != null && response.isSuccess()) {
                true
            } else {
                ToastLibUtils.show(response?.getAllMessage() ?: "修改数量失败")
                false
            }
        } catch (e: Exception) {
            // Logs the full stack trace and shows no toast.
            Log.e("OrderQuantityManager", "updateQuantity error", e)
            false
        } finally {
            hideLoading(loadingDialog)
        }
    }

    /**
     * 云仓店模式下立即购买操作调用更新购物车数量刷新结算参数
     * @param smpId 商品ID
     * @param num 数量
     * @param storeCode 门店CODE
     * @param deliveryWay 配送方式
     * @param longitude 经度
     * @param latitude 纬度
     * @return 是否修改成功
     */
    suspend fun updateCloudStoreQuantity(context: Context, smpId: String?, num: Int, storeCode: String?, deliveryWay: String?, longitude: String?, latitude: String?): Boolean {
        if (smpId.isNullOrEmpty()) {
            ToastLibUtils.show("商品ID不能为空")
            return false
        }

        val loadingDialog = showLoading(context)

        return try {
            // The body is nested, for example
            // {"cart":{"smpId":"A1","num":2},"initOrder":{"storeCode":...}}. Null store or
            // location arguments are placed into the map as null values.
            val requestBody = mutableMapOf(
                "cart" to mutableMapOf(
                    "smpId" to smpId,
                    "num" to num
                ),
                "initOrder" to mutableMapOf(
                    "storeCode" to storeCode,
                    "deliveryWay" to deliveryWay,
                    "longitude" to longitude,
                    "latitude" to latitude
                )
            )

            val response = apiServiceOpen.updateQuantity(requestBody)?.analysis()

            if (response != null && response.isSuccess()) {
                true
            } else {
                ToastLibUtils.show(response?.getAllMessage() ?: "修改数量失败")
                false
            }
        } catch (e: Exception) {
            LogUtilsLib.e("OrderQuantityManager", "updateCloudStoreQuantity error " + e.message)
            // Of the three methods, only this one toasts a network message when an exception
            // occurs.
            ToastLibUtils.show("网络异常，请稍后重试")
            false
        } finally {
            hideLoading(loadingDialog)
        }
    }
}
