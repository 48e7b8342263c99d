/*
 * Opens product specification pop-ups for two kinds of goods from any Activity, through static
 * entry points that Java can also call. For mall goods, the entry point checks the Activity and
 * then chains two requests: first the specification list for the product id, then the product
 * details for the matching rule-property value ids. Only when both succeed does the internal
 * builder create and show the pop-up. A variant skips both requests when the caller already holds
 * the two beans, while cloud-store goods need no request here. Every failure ends in a toast
 * rather than a thrown exception.
 */
package com.telrilor.library.commons.shopcart

import android.app.Activity
import android.view.Gravity

import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.productdetails.cloudstrore.CloudStoreSpecPopWindow
import com.telrilor.library.commons.productdetails.productspec.ActionCallback
import com.telrilor.library.commons.productdetails.productspec.NewSpecPopWindow
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean
import com.telrilor.library.commons.productdetails.spec.SpecApiService
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.ToastLibUtils

/**
 * 统一的主商城和云店商品规格弹窗管理类
 *
 * 使用场景：
 * 1. 主商城商品规格选择 - 使用 showMallSpecPop()
 * 2. 云店商品规格选择 - 使用 showCloudStoreSpecPop()
 */
object SpecPopWindowManager {

    // ==================== 主商城相关方法 ====================

    /**
     * 显示主商城商品规格弹窗（公共方法）
     *
     * @param config 主商城规格配置参数
     * @param actionCallback 操作回调
     */
    @JvmStatic
    fun showMallSpecPop(
        config: MallSpecConfig,
        actionCallback: ActionCallback
    ) {
        try {
            // A finishing Activity cannot host a pop-up window, so the request chain is never
            // started for one.
            if (config.activity.isFinishing) {
                ToastLibUtils.show("Activity已结束")
                return
            }

            // 获取主商城规格数据
            fetchMallSpecData(config.mpId) { dataResult ->
                showMallSpecPopWindow(config, dataResult.specData, dataResult.productData, actionCallback)
            }

        } catch (e: Exception) {
            // This catch only sees exceptions thrown while the request is being set up; the
            // response handling runs later, when the observable emits.
            e.printStackTrace()
            ToastLibUtils.show("显示规格弹窗失败")
        }
    }

    /**
     * 显示主商城商品规格弹窗（带参数简化版）
     *
     * @param activity 父Activity
     * @param mpId 商品ID
     * @param actionCallback 操作回调
     */
    @JvmStatic
    fun showMallSpecQuick(
        activity: Activity,
        mpId: String,
        actionCallback: ActionCallback
    ) {
        // Builds a config with count 1 and fromType 2, which are the same values as the data class
        // defaults.
        showMallSpecPop(
            MallSpecConfig(
                activity = activity,
                mpId = mpId,
                initialCount = 1,
                fromType = 2
            ),
            actionCallback
        )
    }

    /**
     * 显示主商城带预加载数据的商品规格弹窗
     *
     * @param config 主商城规格配置参数
     * @param specData 已加载的规格数据
     * @param productData 已加载的商品数据
     * @param actionCallback 操作回调
     */
    @JvmStatic
    fun showMallSpecPopWithData(
        config: MallSpecConfig,
        specData: NewSpecBean,
        productData: SpecProductBean,
        actionCallback: ActionCallback
    ) {
        // The caller supplies both beans, so this skips the two requests and goes straight to the
        // shared builder.
        try {
            if (config.activity.isFinishing) {
                ToastLibUtils.show("Activity已结束")
                return
            }

            showMallSpecPopWindow(config, specData, productData, actionCallback)

        } catch (e: Exception) {
            e.printStackTrace()
            ToastLibUtils.show("显示规格弹窗失败")
        }
    }

    /**
     * 获取主商城商品规格数据
     */
    private fun fetchMallSpecData(
        mpId: String,
        callback: (MallSpecDataResult) -> Unit
    ) {
        // Stage one of two: the product request is sent only from inside this response handler,
        // and the pop-up only from the product handler, so the order is fixed.
        try {
            var observalbe = OpenV2RetrofitManager.getApiService(SpecApiService::class.java)
                .specificationList(mpId)
            RxManager.getInstance()
                .addObserver(
                    observalbe,
                    object : RxObservableListener<BaseResponse<NewSpecBean?>>(null) {
                        override fun onNext(t: BaseResponse<NewSpecBean?>) {
                            // The listener is typed with a nullable payload, and this cast lets
                            // the null check below narrow it for the rest of the handler.
                            var response: BaseResponse<NewSpecBean> = t as BaseResponse<NewSpecBean>
                            // Success needs both code "0" and a non-null body. Otherwise a toast
                            // is shown, the callback is never called and no pop-up appears.
                            if (response.code=="0" && response.data!=null) {
                                var newSpecBean = response.data
                                val maoPi = mpId
                                // 取最后一个与当前商品匹配的规格值ID
                                var rulePropertyValueIds = ""
                                // Scans every entry and overwrites on each match, so the last
                                // match wins. With entries for ids A, B, A and mpId A, the second
                                // A entry's value ids are used.
                                newSpecBean.specificationProductDTOList?.forEach { property ->
                                    if (maoPi == property.mpId) {
                                        rulePropertyValueIds = property.rulePropertyValueIds
                                    }
                                }

                                // 获取商品详细数据
                                fetchSpecificationProduct(rulePropertyValueIds) { productData ->
                                    callback(MallSpecDataResult(newSpecBean, productData))
                                }

                            } else {
                                // Falls back to a fixed message when the server gives none.
                                ToastLibUtils.show(response.allMessage ?: "获取商品规格失败")
                            }
                        }

                        override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                            // The base listener's own handling runs first, and the toast is added
                            // after it.
                            super.onNetError(e)
                            ToastLibUtils.show(e.message ?: "网络异常，请重试")
                        }
                    }
                )
        } catch (e: Exception) {
            e.printStackTrace()
            // Passes the exception message straight to the toast, which may be null here.
            ToastLibUtils.show(e.message)
        }
    }

    /**
     * 获取商品具体信息
     */
    internal fun fetchSpecificationProduct(
        rulePropertyValueIds: String,
        callback: (SpecProductBean) -> Unit
    ) {
        // Stage two, also called from elsewhere in the module as it is internal. The callback
        // fires only on a successful, non-empty response.
        try {
            var observalbe = OpenV2RetrofitManager.getApiService(SpecApiService::class.java)
                .specificationProduct(rulePropertyValueIds)
            RxManager.getInstance()
                .addObserver(
                    observalbe,
                    object : RxObservableListener<BaseResponse<SpecProductBean?>>(null) {
                        override fun onNext(t: BaseResponse<SpecProductBean?>) {
                            var response: BaseResponse<SpecProductBean> =
                                t as BaseResponse<SpecProductBean>
                            // Uses the same success rule as stage one, so any failure stops the
                            // chain before a pop-up is built.
                            if (response.code=="0" && response.data!=null ) {
                                var specProductBean = response.data
                                callback(specProductBean)

                            } else {
                                ToastLibUtils.show(response.allMessage ?: "获取商品规格失败")
                            }
                        }

                        override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                            super.onNetError(e)
                            // Network failures toast the error text or a fixed retry message. The
                            // callback is skipped, so the pop-up never opens.
                            ToastLibUtils.show(e.message ?: "网络异常，请重试")
                        }
                    }
                )

        } catch (e: Exception) {
            e.printStackTrace()
            ToastLibUtils.show(e.message)
        }
    }

    /**
     * 显示主商城规格选择弹窗的内部实现
     */
    private fun showMallSpecPopWindow(
        config: MallSpecConfig,
        specData: NewSpecBean,
        productData: SpecProductBean,
        actionCallback: ActionCallback
    ) {
        try {
            // Checked again because this can run after two network round trips, by which time the
            // Activity may have finished.
            if (config.activity.isFinishing) {
                ToastLibUtils.show("Activity已结束")
                return
            }

            NewSpecPopWindow(
                config.activity,
                config.mpId
            ).apply {
                // 设置基础数据
                initDataByInfo(specData, specData.specificationRulePropertyDTOList?.size ?: 0)

                // 设置其他参数
                setFromType(config.fromType)
                // Applies the starting quantity from the config, which is 1 unless the caller
                // overrides it.
                inputNumber(config.initialCount)
                // Called after the count and type setters, with the same property list that was
                // counted above and the product bean from stage two.
                initData(specData.specificationRulePropertyDTOList, productData, true)

                // 设置回调
                setActionCallback(actionCallback)

                // 显示弹窗
                showAtLocation(config.activity.window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }

        } catch (e: Exception) {
            // Any failure while building or showing the window is reduced to a toast, so callers
            // never see an exception.
            e.printStackTrace()
            ToastLibUtils.show("显示规格弹窗失败")
        }
    }

    // ==================== 云店相关方法 ====================

    /**
     * 显示云店商品规格弹窗
     *
     * @param config 云店规格配置参数
     * @param actionCallback 操作回调
     */
    @JvmStatic
    fun showCloudStoreSpecPop(
        config: CloudStoreSpecConfig,
        actionCallback: ActionCallback
    ) {
        // No request is made here: the pop-up receives only the id, the starting values and the
        // callback.
        try {
            if (config.activity.isFinishing) {
                ToastLibUtils.show("Activity已结束")
                return
            }

            CloudStoreSpecPopWindow(
                config.activity,
                config.smpId
            ).apply {
                // 设置基础参数
                initData(config.fromType, config.initialCount, config.initialValueIds)

                // 设置操作回调
                setActionCallback(actionCallback)

                // 显示弹窗
                showAtLocation(config.activity.window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }

        } catch (e: Exception) {
            // Any failure while building or showing the cloud-store pop-up is reduced to a toast,
            // as on the mall side.
            e.printStackTrace()
            ToastLibUtils.show("显示规格弹窗失败")
        }
    }

    /**
     * 显示云店商品规格弹窗（带参数简化版）
     *
     * @param activity 父Activity
     * @param smpId 商品ID
     * @param initialValueIds 初始规格值ID
     * @param actionCallback 操作回调
     */
    @JvmStatic
    fun showCloudStoreSpecQuick(
        activity: Activity,
        smpId: String,
        initialValueIds: String,
        actionCallback: ActionCallback
    ) {
        // Keeps the caller's preselected value ids but fixes the count at 1 and fromType at 2.
        showCloudStoreSpecPop(
            CloudStoreSpecConfig(
                activity = activity,
                smpId = smpId,
                initialCount = 1,
                initialValueIds = initialValueIds,
                fromType = 2
            ),
            actionCallback
        )
    }

    // ==================== 数据类定义 ====================

    /**
     * 主商城规格配置参数
     *
     * @param activity 规格弹窗的父Activity
     * @param mpId 商品ID
     * @param initialCount 初始购买数量，默认1
     * @param fromType 来源类型，默认2
     */
    data class MallSpecConfig(
        val activity: Activity,
        val mpId: String,
        val initialCount: Int = 1,
        val fromType: Int = 2
    )

    /**
     * 云店规格配置参数
     *
     * @param activity 规格弹窗的父Activity
     * @param smpId 云店商品ID
     * @param initialCount 初始购买数量，默认1
     * @param initialValueIds 初始选中的规格值ID，默认为空
     * @param fromType 来源类型，默认2
     * @param storeCode 门店编码（可选）
     * @param roomId 直播间ID（可选）
     * @param gioData GIO统计数据（可选）
     */
    data class CloudStoreSpecConfig(
        val activity: Activity,
        val smpId: String,
        val initialCount: Int = 1,
        val initialValueIds: String = "",
        val fromType: Int = 2,
        val storeCode: String? = null,
        val roomId: String? = null,
        val gioData: AddCartGIOBean? = null
    )

    /**
     * 主商城规格数据获取结果
     */
    data class MallSpecDataResult(
        val specData: NewSpecBean,
        val productData: SpecProductBean
    )
}
