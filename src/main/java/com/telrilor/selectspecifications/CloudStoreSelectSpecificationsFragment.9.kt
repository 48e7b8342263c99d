/*
 * Drives a cloud-store product detail screen by reacting to scroll position, store lookup results
 * and user actions, and by sending analytics events. The scroll listener sets the title bar's
 * opacity and moves the playing video between the in-page banner controller and a floating
 * controller. Store callbacks either apply the found store or show an error view. That view's
 * buttons retry `initData`, ask for location permission, open the system location settings, or
 * route to manual store selection. `baseInfo` and `smpId` feed the GrowingIO helpers, which report
 * nothing while `baseInfo` is null.
 */
package com.telrilor.selectspecifications

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.bean.community.CommunityUser
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.IMChatService
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.video.SuVideoView
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.control.impl.FloatController
import com.telrilor.library.video.control.impl.ProductDetailVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import com.tbruyelle.rxpermissions2.Permission

class CloudStoreSelectSpecificationsFragment : CommonFragment2(),
        StatusBarListener,
        ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
        ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener,
        FlowFrameLayout.OnSuspendClickListener,
        CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener,
        BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack, CSSelectAddressClickListener {

    /**
     * While this fragment is added, scrolling never switches the video between tiny-screen and
     * in-page mode.
     */
    private var productDetails2MediaFragment: ProductDetails2MediaFragment? = null
    private var smpId: String? = null
    /**
     * Set to true only when the user taps OK in the location-service dialog and is sent to system
     * settings, and back to false on cancel.
     */
    private var isSettingLocationServer: Boolean = false
    private var locationServerDialog: Dialog? = null
    private var baseInfo: CloudStoreBaseInfo? = null
    /**
     * `mFloatController` and `productVideoController` are swapped onto `mVideoView` as the page
     * scrolls; each receives the video's current play state before it is attached.
     */
    private var mFloatController: FloatController? = null
    private var mVideoView: SuVideoView? = null
    private var productVideoController: ProductDetailVideoController? = null
    /**
     * Supplies the `videoContent` container that the video returns to when it leaves tiny-screen
     * mode; while it is null, the restore branch of the scroll handler exits early.
     */
    private var videoProductDetails2BannerViewHolder: ProductDetails2BannerViewHolder? = null

    //私有---------------------------------------------------------------------

    private fun savePicDialogClick(path: String, dialog: DialogInterface, which: Int) {
        // Dismisses first, then resolves the chat service by its router path and forwards the
        // image path with type 101, the member id, the current community user and a timestamp;
        // both callbacks are empty, so the outcome is ignored.
        dialog.dismiss()
        val imChatService: IMChatService = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
        imChatService.collectionForUser(context, 101, GlobalUser.getMemberId(),
                CommunityUser.getInstanceMySelf(),
                System.currentTimeMillis(), path, object : IMChatService.CallBackListener {
            override fun onLoginSuccess() {
            }

            override fun onLoginFail(msg: String) {
            }
        })
    }

    /**
     * 监听滚动距离
     */
    override fun onScrollChange(v: View, scrollY: Int, oldScrollY: Int, scrollState: Int) {
        // Scroll offsets fall into three bands: below 0 gives a transparent bar, above `dip130`
        // gives an opaque bar plus a possible tiny-screen, and 0 through `dip130` fades the bar in
        // proportion. Any exception in the whole handler is only printed.
        try {
            //改变toolbar透明度
            if (scrollY < 0) {
                cltTitleBar?.setBackgroundColor(Color.argb(0, 255, 255, 255))
            }else if (scrollY > dip130){
                cltTitleBar?.setBackgroundColor(Color.argb(255, 255, 255, 255))
                //试图窗口小化
                val flowLayout = flowLayout ?: return
                // Media fragment shown: skip tiny-screen.
                if (productDetails2MediaFragment != null && productDetails2MediaFragment?.isAdded == true) return
                // 视频处于播放状态，开启小窗口
                if (mVideoView?.currentPlayerState != 12 && mVideoView?.isPlaying == true) {
                    flowLayout.visibility = View.VISIBLE
                    // State is copied into the floating controller before it is attached, so its
                    // controls match the live playback on first display.
                    mFloatController?.setPlayState(mVideoView!!.currentPlayState)
                    mFloatController?.setPlayerState(mVideoView!!.currentPlayerState)
                    mVideoView?.setVideoController(mFloatController)
                    //开启窗口小化模式
                    mVideoView!!.startTinyScreen(true, flowLayout)
                }
            }else{
                // For example, if `dip130` were 130, scrollY 65 gives f = 0.5 and an alpha of (0.5
                // * 255).toInt() = 127, a half-opaque white bar.
                val f = scrollY / dip130.toFloat()
                cltTitleBar?.setBackgroundColor(Color.argb((f * 255).toInt(), 255, 255, 255))

                //试图窗口大化
                val flowLayout = flowLayout ?: return
                val bannerHolder = videoProductDetails2BannerViewHolder ?: return
                if (productDetails2MediaFragment != null && productDetails2MediaFragment?.isAdded == true) return
                // 视频处于窗口小化，需要大化视频
                if (mVideoView?.currentPlayerState == 12) {
                    flowLayout.visibility = View.GONE
                    //停止窗口小化模式
                    mVideoView?.stopTinyScreen(flowLayout, bannerHolder.videoContent)
                    productVideoController?.setPlayState(mVideoView!!.currentPlayState)
                    productVideoController?.setPlayerState(mVideoView!!.currentPlayerState)
                    mVideoView?.setVideoController(productVideoController)
                }

            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean) {

        // A found store is handed straight to `setCurrentStore`; no error view is cleared here.
        setCurrentStore(lastCloudStoreBean)

    }

    override fun getCloudStoreFail(errorType: Int) {
        // Error codes 0 and 5 both show the network error, 1 shows missing permission, 2 shows
        // missing location service and 3 shows location failure. Any other value leaves the screen
        // unchanged.
        when (errorType) {
            0 -> {
                showNetError()
            }
            1 -> {
                showNoPermission()
            }
            2 -> {
                showNoGpsService()
            }
            3 -> {
                showLocationError()
            }
            5 -> {
                showNetError()
            }
        }
    }

    override fun onCloudStoreExpired() {
        // The store is cleared before `initData` runs, so the reload starts with no current store.
        setCurrentStore(null)
        initData()
    }

    //是否网络连接错误
    private fun showNetError() {
        // Each show method returns early without `errorView`. Otherwise it sets visibility, texts,
        // image and the visibility of both buttons, so the view shows only the latest failure.
        val errorView = errorView ?: return
        errorView.visibility = View.VISIBLE
        errorView.setErrorText("手机网络不太顺畅，请检查网络状态")
        errorView.setActionText("刷新重试")
        errorView.setActionVisibility(View.VISIBLE)
        errorView.setOtherActionVisibility(View.GONE)
        errorView.setErrorImage(R.drawable.lib_net_error)
        errorView.setOnActionListener { initData() }
    }

    //定位失败
    private fun showLocationError() {
        val errorView = errorView ?: return
        errorView.visibility = View.VISIBLE
        errorView.setErrorText("定位失败，请手动选择门店")
        errorView.setActionText("手动选择门店")
        errorView.setActionVisibility(View.VISIBLE)
        errorView.setOtherActionVisibility(View.GONE)
        errorView.setErrorImage(R.drawable.lib_def_nolocation)
        errorView.setOnActionListener { initData() }
    }

    //是否缺少定位权限
    private fun showNoPermission() {
        val errorView = errorView ?: return
        errorView.visibility = View.VISIBLE
        errorView.setErrorText("未开启定位权限")
        errorView.setActionText("开启定位")
        errorView.setOtherActionText("手动选择门店")
        errorView.setActionVisibility(View.VISIBLE)
        errorView.setOtherActionVisibility(View.VISIBLE)
        errorView.setErrorImage(R.drawable.lib_def_nolocation)
        // The listener tells the buttons apart by comparing the clicked view with `tvRefresh`:
        // that primary button asks for permission, and any other view opens the store-selection
        // route.
        errorView.setOnActionListener { v ->
            if (v == errorView.tvRefresh) {
                startLocationWithPermission()
            } else {
                JumpUtils.toActivity("lyf://csselectstore")
            }
        }
    }

    //是否缺少GPS服务
    private fun showNoGpsService() {
        val errorView = errorView ?: return
        errorView.visibility = View.VISIBLE
        errorView.setErrorText("未开启定位服务")
        errorView.setActionText("开启服务")
        errorView.setOtherActionText("手动选择门店")
        errorView.setActionVisibility(View.VISIBLE)
        errorView.setOtherActionVisibility(View.VISIBLE)
        errorView.setErrorImage(R.drawable.lib_def_nolocation)
        errorView.setOnActionListener { v ->
            if (v == errorView.tvRefresh) {
                // `requireActivity` throws `IllegalStateException` if the fragment is no longer
                // attached when the button is tapped.
                showLocationServerDialog(requireActivity())
            } else {
                JumpUtils.toActivity("lyf://csselectstore")
            }
        }
    }

    //显示开启定位服务对话框
    private fun showLocationServerDialog(context: Activity) {
        try {
            // The dialog is kept in `locationServerDialog`; any exception while building it is
            // printed and no dialog is shown.
            locationServerDialog = DialogUtils.showPermissionTipsDialog(context,
                    R.drawable.dialog_permission_location_bg,
                    getString(R.string.string_location_server_title),
                    getString(R.string.string_location_server_content),
                    "去开启", object : DialogUtils.OnClickListener2 {
                override fun clickOKBtn() {
                    // The flag is set before leaving for the system location settings screen.
                    isSettingLocationServer = true
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    context.startActivity(intent)
                }

                override fun clickCancelBtn() {
                    isSettingLocationServer = false
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //向用户请求定位权限
    private fun startLocationWithPermission() {
        // A granted permission reloads the data, and a denial marked "don't ask again" opens the
        // app's permission settings. A plain denial does nothing, so the error view stays as it
        // is.
        requestRxPermissionsEach(R.string.string_location_content, { p: Permission ->
            if (p.granted) {
                //授权成功，重新加载
                initData()
            } else if (!p.shouldShowRequestPermissionRationale) {
                //拒绝授权且不再提醒，跳转权限设置
                PhoneUtils.gotoPermissionSetting(activity, R.string.string_location_content)
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun gioProductDetailsPageShow(){
        // A missing `SOURCEPAGE` argument is reported as an empty `sourcePage_var`.
        val sourcePage = arguments?.getString("SOURCEPAGE")
        baseInfo?.run {
            try {
                var original_price = ""
                var current_price = ""
                // `priceActivity` takes priority over `price`, and a line price is reported only
                // when `showLinePrice` is true. For example, an activity price with salePrice
                // "9.9" and showLinePrice false reports current_price as the formatted "9.9" and
                // original_price as "".
                val priceActivity = this.priceActivity
                val price = this.price
                if (priceActivity != null) {
                    current_price = priceActivity.salePrice ?: ""
                    if (priceActivity.showLinePrice) {
                        original_price = priceActivity.linePrice ?: ""
                    }
                }else if (price != null) {
                    current_price = price.salePrice ?: ""
                    if (price.showLinePrice) {
                        original_price = price.linePrice ?: ""
                    }
                }
                // Only non-empty prices go through `getDoubleForDouble`, so an absent price stays
                // "" in the report.
                if (!TextUtils.isEmpty(original_price)) {
                    original_price = StringUtils.getDoubleForDouble(original_price)
                }
                if (!TextUtils.isEmpty(current_price)) {
                    current_price = StringUtils.getDoubleForDouble(current_price)
                }

                //整理上报参数
                val data = mutableMapOf<String, String>()
                // Every key is always present; absent values and the fixed empty fields such as
                // `skuId_var` are sent as empty strings.
                data["sourcePage_var"] = sourcePage ?: ""
                data["yqz_yn"] = "非伊起转"
                data["yqz_id"] = ""
                data["goods_channel"] = "云店"
                data["smpId"] = smpId ?: ""
                data["productName_var"] = name ?: ""
                data["skuId_var"] = ""
                data["skuCode"] = skuCode ?: ""
                data["original_price"] = original_price
                data["current_price"] = current_price

                //GIO上报
                GrowingIOUtils.growingOne("productPageView", data)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    //商品详情点击上报
    fun gioProductDetailsClick(buttonName_var:String?){
        //整理上报参数
        baseInfo?.run {
            // Unlike the page-view report, this click report sends `smpId` under `productId_var`
            // and the product name under `flowName_var`, and it is not wrapped in a try block.
            val data = mutableMapOf<String, String>()
            data["flowArea_var"] = ""
            data["position_var"] = ""
            data["contentId_var"] = ""
            data["yqz_yn"] = "非伊起转"
            data["yqz_id"] = ""
            data["productId_var"] = smpId ?: ""
            data["flowName_var"] = name ?: ""
            data["buttonName_var"] = buttonName_var ?: ""
            //GIO上报
            GrowingIOUtils.growingOne("productLocationClick", data)
        }
    }
}
