/*
 * Drives a coupon product page tied to one cloud store. It resolves the current store from intent
 * extras, from a lookup by shop code or from the last stored choice, then asks the presenter for
 * the coupon detail and for a filtered, paged product list keyed to that store's channel. The
 * FROMTHIRDPART extra splits the behaviour: in "1" mode the store comes straight from SHOPCODE,
 * the store picker is hidden and no global store callback is registered. Store lookup failures
 * replace the refresh list with an error layout whose buttons retry, request location permission,
 * open system location settings or jump to store selection. Assigning currentStore is the single
 * point that updates the store label; lifecycle hooks refresh the cart, reload after returning
 * from settings and release registrations.
 */
package com.telrilor.activity.promotion_coupon.coupon

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import com.telrilor.activity.R
import com.telrilor.activity.promotion_coupon.base.BaseProductPromotionCouponActivity
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.activity.promotion_coupon.mvp.PromotionCouponPresenter
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.manager.CloudStoreManagerFactory
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.view.shopcartview.BaseCloudStoreShopCartView
import com.qmuiteam.qmui.kotlin.onClick
import com.tbruyelle.rxpermissions2.Permission

/**
 * 优惠券专区--商品页 云仓商品优惠券
 */
class CloudStoreProductCouponActivity : BaseProductPromotionCouponActivity(), GetCloudStoreCallBack {

    // 是否是云仓
    override fun isCS(): Boolean = true

    /****************************************start 本页面逻辑处理****************************************/

    private val couponCode by lazy {
        // Falls back to an empty string when the intent or the extra is absent; the value is
        // passed as is to getCouponDetail and forwarded to the search page.
        intent?.getStringExtra("COUPONCODE") ?: ""
    }
    private val encryptCouponId by lazy {
        // Tries ENCRYPTCOUPONID, then ENCRYPTIONBATCHID, then an empty string; the result keys
        // every product list request and is forwarded to search.
        intent?.getStringExtra("ENCRYPTCOUPONID") ?: intent?.getStringExtra(
            "ENCRYPTIONBATCHID"
        ) ?: ""
    }
    /**
     * Defaults to "0"; only the exact string "1" selects the direct-store mode that is checked
     * throughout the page.
     */
    private val mIsFromBorrowArrows by lazy {
        intent?.getStringExtra("FROMTHIRDPART") ?: "0"
    }

    // 当前店铺
    private var currentStore: CloudStoreItemBean? = null
        /**
         * Side effects run only for a non-null store: updateCondition(true), the shop name label,
         * and clearing selectStoreCode so a later initData no longer resolves the store from the
         * intent's code. Assigning null, as onCloudStoreExpired does, leaves the label and
         * selectStoreCode untouched.
         */
        private set(value) {
            field = value
            if (value != null) {
                updateCondition(true)
                tv_cs_cloud_store.text = field?.shopName
                selectStoreCode = null
            }
        }
    private var selectStoreCode: String? = null
    private var locationServerDialog:Dialog? = null
    /**
     * Set only when the user confirms the location-service dialog; onResume consumes it so data
     * reloads once after coming back from system settings.
     */
    private var isSettingLocationServer =false
    override fun onResume() {
        super.onResume()
        //点击了系统位置服务开关
        if (isSettingLocationServer) {
            // Reset before reloading so that later resumes do not trigger another reload.
            isSettingLocationServer = false
            initData(this)
        }
    }

    /**
     * 获取底部商品列表数据
     */
    override fun requestBottomProductList(sortType: String) {
        val params = mutableMapOf<String, Any>()
        // Uses the store's channelCode when present, otherwise builds one from the shop code; for
        // example shopCode "S01" with a null or empty channelCode gives "S01_188".
        params["channelCode"] = currentStore?.channelCode?.takeUnless { it.isEmpty() } ?: "${currentStore?.shopCode}_188"
        params["channelType"] = "188"
        // -1.0 marks an unset bound, so each amount is sent only when that filter is set; minPrice
        // 10.0 with maxPrice -1.0 sends only minAmount=10.0.
        if (minPrice != -1.0) {
            params["minAmount"] = minPrice
        }
        if (maxPrice != -1.0) {
            params["maxAmount"] = maxPrice
        }
        params["pageNo"] = pageIndex
        params["pageSize"] = pageSize
        params["sortType"] = sortType
        // The list is keyed by encryptCouponId rather than couponCode, and the page index is
        // passed both as an argument and inside params.
        mPresenter.getCouponProductList(encryptCouponId, pageIndex, params, false)
    }

    /**
     * 加车回调
     */
    override fun addCar(
        view: View,
        entry: BaseProductDetailsBeanAdapter,
        onAddShopCartResult: ShopCartCallback?
    ) {
        // Always adds a quantity of 1 for the entry's SMPid; if the manager has not been created
        // yet, nothing happens and the callback is never invoked.
        mCSManagerFactoryKT?.addShopCart(this, entry.getSMPid(), 1, onAddShopCartResult = onAddShopCartResult)
    }

    /**
     * 点击列表item跳转详情
     */
    override fun jumpProductDetails(entry: BaseProductDetailsBeanAdapter) {
        // In "1" mode the detail page also receives the current shop code and the flag; otherwise
        // only the SMPid is sent.
        if (mIsFromBorrowArrows == "1") {
            JumpUtils.toActivity("lyf://csproductdetail", Bundle().apply {
                putString("SHOPCODE", currentStore?.shopCode)
                putString("FROMTHIRDPART", "1")
                putString("SMPID", entry.getSMPid())
            })
        } else {
            JumpUtils.toActivity("lyf://csproductdetail", Bundle().apply {
                putString("SMPID", entry.getSMPid())
            })
        }
    }
    /****************************************end 本页面逻辑处理****************************************/

    /****************************************start 云仓商品管理器相关****************************************/

    // 云仓商品管理器 加车 数量增减 购物车全选 商品选中处理
    private var mCSManagerFactoryKT: CloudStoreManagerFactory? = null

    /****************************************end 云仓商品管理器相关****************************************/

    override fun initDiffView(activity: Activity?) {
        // Registers the coupon detail, price and product list request tags of the presenter with
        // the base activity.
        registerRequestTag(
            PromotionCouponPresenter.requestCouponDetailTag,
            PromotionCouponPresenter.requestPriceTweenTag,
            PromotionCouponPresenter.requestCouponProductListTag
        )
        // Only the default mode listens for global store changes, while onDestroy unregisters in
        // both modes.
        if ("0" == mIsFromBorrowArrows) {
            GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
        }
        // Read here, before initData runs, so initData can resolve the store from it.
        selectStoreCode = intent?.getStringExtra("SHOPCODE")

        // 云仓商品管理器
        mCSManagerFactoryKT = CloudStoreManagerFactory(mIsFromBorrowArrows, selectStoreCode)
        // The cart view is attached here and detached in onDestroy before the manager is
        // destroyed; the cast requires shopcart_view to be a BaseCloudStoreShopCartView.
        mCSManagerFactoryKT?.addShopCartView(shopcart_view as BaseCloudStoreShopCartView)

        if (TextUtils.equals(mIsFromBorrowArrows, "1")) {
            tv_cs_cloud_store.visibility = View.GONE
        } else {
            // 是否显示选择门店 条目
            tv_cs_cloud_store.visibility = View.VISIBLE
            // Clicks are routed to onClick with 500 ms passed as the click interval.
            tv_cs_cloud_store.onClick(500L, ::onClick)
        }

        cl_search.onClick(500L, ::onClick)

        shopcart_view.onClick(500L, ::onClick)
    }

    /**
     * Also the retry entry for error buttons, onResume and onCloudStoreExpired. The store is
     * resolved through callbacks that assign currentStore, and the coupon detail and search hint
     * requests are issued whatever the store outcome.
     */
    override fun initData(context: Context?) {
        if (TextUtils.equals(mIsFromBorrowArrows, "1")) {
            if (!selectStoreCode.isNullOrEmpty()) {
                currentStore = CloudStoreItemBean().apply {
                    shopCode = selectStoreCode
                }
            }
        } else {
            if (!selectStoreCode.isNullOrEmpty()) {
                // Prefers a lookup by the intent's shop code; without one, falls back to the last
                // stored cloud store.
                SingleCloudStoreDataManager.getLastCloudStoreByCode(selectStoreCode) {
                    currentStore = it
                }
            } else {
                SingleCloudStoreDataManager.getLastCloudStore(this) {
                    currentStore = it
                }
            }
        }
        mPresenter.getCouponDetail(couponCode)
        // Hint type "10" is sent in "1" mode and "4" otherwise.
        getSearchHints(if (mIsFromBorrowArrows == "1") "10" else "4")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Matches by view identity; a view that matches none of the branches gets only the base
        // class handling.
        when {
            v == cl_search -> {
                JumpUtils.toActivity("lyf://cscouponproductsearch", Bundle().apply {
                    putString("COUPONCODE", couponCode)
                    putString("ENCRYPTCOUPONID", encryptCouponId)
                    putString("SHOPCODE", currentStore?.shopCode)
                    putString("FROMTHIRDPART", mIsFromBorrowArrows)
                    putParcelable("search_keyword_obj", getCurrentSearchHint())
                })
            }
            v == shopcart_view -> {
                // Cart navigation is ignored until a store is resolved, which is what the non-null
                // assertion below relies on.
                currentStore ?: return
                JumpUtils.toActivity("lyf://csshopcart", Bundle().apply {
                    putString("SHOPCODE", currentStore!!.shopCode)
                    putString("FROMTHIRDPART", mIsFromBorrowArrows)
                })
            }
            v == tv_cs_cloud_store -> {
                JumpUtils.toActivity("lyf://csselectstore")
            }
        }
    }

    /**
     * In default mode the global manager reports the resolved store here; a null argument leaves
     * the label unchanged because of the setter's null check.
     */
    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        currentStore= lastCloudStoreBean
    }

    override fun getCloudStoreFail(errorType: Int) {
        // Codes 0 and 5 both show the network error; any other code, such as 4, shows nothing.
        when (errorType) {
            0 -> {
                //手机网络不太顺畅，请检查网络状态
                showNetError()
            }
            1 -> {
                //位置权限未开启
                showNoPermission()
            }
            2 -> {
                //定位服务未开启
                showNoGpsService()
            }
            3 -> {
                //定位失败
                showLocationError()
            }
            5 -> {
                //手机网络不太顺畅，请检查网络状态
                showNetError()
            }
        }
    }

    /**
     * Clears the store, then reloads; since an earlier assignment cleared selectStoreCode, default
     * mode falls back to the last-store lookup.
     */
    override fun onCloudStoreExpired() {
        currentStore=null
        initData(this)
    }

    /**
     * 手机网络不太顺畅，请检查网络状态
     */
    private fun showNetError(){
        // Every error view hides the refresh list and shows error_layout in its place; here the
        // single action reruns initData, which resolves the store again and requests the coupon
        // detail again.
        srl_refresh.visibility = View.GONE
        error_layout.visibility = View.VISIBLE
        error_layout.setActionText("刷新重试")
        error_layout.setErrorText("手机网络不太顺畅，请检查网络状态")
        error_layout.setActionVisibility(View.VISIBLE)
        error_layout.setOtherActionVisibility(View.GONE)
        error_layout.setErrorImage(R.drawable.lib_net_error)
        error_layout.setOnActionByTypeListener{_,_->
            initData(this)
        }
    }

    /**
     * 定位失败，请手动选择门店
     */
    private fun showLocationError(){
        srl_refresh.visibility = View.GONE
        error_layout.visibility = View.VISIBLE
        error_layout.setActionVisibility(View.VISIBLE)
        error_layout.setOtherActionVisibility(View.GONE)
        error_layout.setErrorText("定位失败，请手动选择门店")
        error_layout.setActionText("手动选择门店")
        error_layout.setErrorImage(R.drawable.lib_def_nolocation)

        // This action opens store selection.
        error_layout.setOnActionByTypeListener { _, _ ->
            JumpUtils.toActivity("lyf://csselectstore")
        }
    }

    /**
     *未开启定位权限
     */
    private fun showNoPermission(){
        srl_refresh.visibility = View.GONE
        error_layout.visibility = View.VISIBLE
        error_layout.setActionVisibility(View.VISIBLE)
        error_layout.setOtherActionVisibility(View.VISIBLE)
        error_layout.setActionText("开启定位")
        error_layout.setErrorText("未开启定位权限")
        error_layout.setOtherActionText("手动选择门店")
        error_layout.setErrorImage(R.drawable.lib_def_nolocation)

        // The primary button from getTvRefresh requests location permission; any other view that
        // triggers the listener opens store selection.
        error_layout.setOnActionByTypeListener { view, _ ->
            if (view == error_layout.getTvRefresh()) {
                startLocationWithPermission()
            } else {
                JumpUtils.toActivity("lyf://csselectstore")
            }
        }
    }

    /**
     * 未开启定位服务
     */
    private fun showNoGpsService(){
        srl_refresh.visibility = View.GONE
        error_layout.visibility = View.VISIBLE
        error_layout.setActionVisibility(View.VISIBLE)
        error_layout.setOtherActionVisibility(View.VISIBLE)
        error_layout.setActionText("开启服务")
        error_layout.setOtherActionText("手动选择门店")
        error_layout.setErrorText("未开启定位服务")
        error_layout.setErrorImage(R.drawable.lib_def_nolocation)

        // The primary button opens the location-service dialog; any other view opens store
        // selection.
        error_layout.setOnActionByTypeListener { view, _ ->
            if (view == error_layout.getTvRefresh()) {
                showLocationServerDialog(this@CloudStoreProductCouponActivity)
            } else {
                JumpUtils.toActivity("lyf://csselectstore")
            }
        }
    }

    //检查所需要的所有权限
    private fun startLocationWithPermission(){
        // Requests fine and coarse location together and ignores a null result. A grant reloads
        // the data, a denial with no rationale left sends the user to system permission settings,
        // and a plain denial does nothing.
        requestRxPermissionsEachCombined(
            R.string.string_location_content,
            { it: Permission? ->
                it ?: return@requestRxPermissionsEachCombined
                //请求成功回调
                if (it.granted) { // 用户已经同意该权限
                    initData(this)
                } else if (!it.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，并且选中『不再询问』 这里提示用户引爆权限让其打开
                    PhoneUtils.gotoPermissionSetting(this,R.string.string_location_content )
                }
            },
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    private fun showLocationServerDialog(context: Activity) {
        try {
            // The dialog is kept in a field so onDestroy can dismiss it; an exception while
            // showing it is only printed.
            locationServerDialog = DialogUtils.showPermissionTipsDialog(
                context,
                R.drawable.dialog_permission_location_bg,
                getString(R.string.string_location_server_title),
                getString(R.string.string_location_server_content),
                "去开启",
                object :
                    DialogUtils.OnClickListener2 {
                    override fun clickOKBtn() {
                        // Set before leaving for system settings so that onResume reloads when the
                        // user comes back.
                        isSettingLocationServer = true
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        context.startActivity(intent)
                    }

                    override fun clickCancelBtn() {
                        isSettingLocationServer = false
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSettingPermissionDialog(context: Activity) {
    }

    override fun onRestart() {
        super.onRestart()
        // Refreshes cart data whenever the activity restarts after being stopped, such as after
        // returning from the cart or detail page.
        mCSManagerFactoryKT?.refreshCarData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in both modes, even though only default mode registered the callback.
        GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
        mCSManagerFactoryKT?.removeShopCartView(shopcart_view as BaseCloudStoreShopCartView)
        mCSManagerFactoryKT?.destroy()
        // Dismisses the dialog only if one was shown.
        locationServerDialog?.dismiss()
    }

}
